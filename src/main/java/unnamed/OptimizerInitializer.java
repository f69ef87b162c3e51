/*
 * Builds the EventOptimizer instance from a context and then releases initLatch; countDown follows
 * the try/catch, so waiters are released even when construction throws and the instance is not
 * replaced.
 */
package unnamed;

import android.content.Context;

public final class OptimizerInitializer implements Runnable {
    public final Context context;

    public OptimizerInitializer(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            EventOptimizer.instance = new EventOptimizer(this.context);
        } catch (Exception e) {
            com.tapjoy.f.j("TJEventOptimizer", e.getMessage());
        }
        EventOptimizer.initLatch.countDown();
    }
}
