/*
 * Runnable that finishes the given ad activity and logs why, but only if this.activity.i.l()
 * returns true.
 */
package unnamed;

import com.tapjoy.TJAdUnitActivity;

public final class ContentTimeoutRunnable implements Runnable {
    public final TJAdUnitActivity activity;

    public ContentTimeoutRunnable(TJAdUnitActivity tJAdUnitActivity) {
        this.activity = tJAdUnitActivity;
    }

    @Override
    public final void run() {
        // The check runs when this runnable runs, not when it is scheduled.
        if (this.activity.i.l()) {
            com.tapjoy.f.c("TJAdUnitActivity", "Did not receive callback from content. Closing ad.");
            this.activity.finish();
        }
    }
}
