/*
 * Runnable that fades the session UI in unless the session is ending. When statusViewAnimated is
 * true, the status view fades to full alpha over 400 ms after an 800 ms delay. Otherwise it
 * appears at full alpha 800 ms later, through the stored handler. Background, guide, footer and
 * the three frame views fade in over 800 ms, and so does the close button when it exists.
 */
package com.jalvolia.zoom.sdk;

import android.os.Handler;
import android.widget.ImageView;

final class ZoomSessionActivityImpl$40 implements Runnable {
    private Handler handler;
    final ZoomSessionActivityImpl activity;

    ZoomSessionActivityImpl$40(ZoomSessionActivityImpl activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Returning early leaves every view at its current alpha.
        if (this.activity.isSessionEnding()) {
            return;
        }
        if (this.activity.statusViewAnimated) {
            this.activity.statusView.setVisibility(0);
            this.activity.statusView.animate().alpha(1.0f).setDuration(400).setStartDelay(800).start();
        } else {
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ZoomSessionActivityImpl$40.this.activity.statusView.setVisibility(0);
                    ZoomSessionActivityImpl$40.this.activity.statusView.setAlpha(1.0f);
                }
            }, 800);
        }
        this.activity.backgroundView.animate().alpha(1.0f).setDuration(800).start();
        this.activity.guideView.animate().alpha(1.0f).setDuration(800).start();
        this.activity.footerView.animate().alpha(1.0f).setDuration(800).start();
        this.activity.frameViewStart.animate().alpha(1.0f).setDuration(800).start();
        this.activity.frameViewEnd.animate().alpha(1.0f).setDuration(800).start();
        this.activity.frameView.animate().alpha(1.0f).setDuration(800).start();
        ImageView closeButton = this.activity.closeButton;
        // The close button may be null, so it is faded only when present.
        if (closeButton != null) {
            closeButton.animate().alpha(1.0f).setDuration(800).start();
        }
    }
}
