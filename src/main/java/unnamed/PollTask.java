/*
 * If PollScheduler's shared handler is set, posts its immediate runnable now and its delayed
 * runnable 200 ms later.
 */
package unnamed;

import android.os.Handler;

public final class PollTask implements Runnable {

    @Override
    public final void run() {
        Handler handler = PollScheduler.handler;
        if (handler != null) {
            handler.post(PollScheduler.immediateRunnable);
            PollScheduler.handler.postDelayed(PollScheduler.delayedRunnable, 200L);
        }
    }
}
