/*
 * Animator listener that, when the animation ends in portrait, gives the status view new 0 by 0
 * RelativeLayout params. Their margins are the view's current left, top, right and bottom
 * coordinates.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.widget.RelativeLayout;

final class ZoomSessionActivityImpl$9 extends AnimatorListenerAdapter {
    private ZoomSessionActivityImpl activity;
    private Activity activityContext;

    ZoomSessionActivityImpl$9(ZoomSessionActivityImpl activity, Activity activity2) {
        this.activity = activity;
        this.activityContext = activity2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Any exception during the relayout is logged through ErrorLogger and not rethrown.
        try {
            if (!ScreenUtil.isLandscape(this.activityContext)) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.setMargins(this.activity.statusView.getLeft(), this.activity.statusView.getTop(), this.activity.statusView.getRight(), this.activity.statusView.getBottom());
                this.activity.statusView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
