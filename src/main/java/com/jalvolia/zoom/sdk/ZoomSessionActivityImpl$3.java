/*
 * Touch listener for the close button that dims it on press and acts on a release inside its hit
 * box.
 */
package com.jalvolia.zoom.sdk;

import android.view.MotionEvent;
import android.view.View;

final class ZoomSessionActivityImpl$3 implements View.OnTouchListener {
    private ZoomSessionActivityImpl activity;

    ZoomSessionActivityImpl$3(ZoomSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN dims the button to 40% alpha as press feedback.
        if (event.getAction() == 0) {
            this.activity.closeButton.setAlpha(0.4f);
        } else if (!(event.getAction() == 3 || ((float) event.getX()) < 0.0f || ((float) event.getX()) > ((float) ((this.activity.closeButton.getWidth() + this.activity.closeButton.getLeft()) + 10)) || ((float) event.getY()) < 0.0f || ((float) event.getY()) > ((float) ((this.activity.closeButton.getHeight() + this.activity.closeButton.getTop()) + 10)))) {
            if (event.getAction() == 1) {
                this.activity.closeButton.setAlpha(1.0f);
                // The button is disabled before the session ends, so it stops acting on later
                // taps.
                this.activity.closeButton.setEnabled(false);
                // A pending status comes first; otherwise denied camera permission stops the
                // camera and finishes with CAMERA_PERMISSION_DENIED; only if neither applies does
                // exitSession(false) run.
                if (this.activity.pendingStatus != null) {
                    this.activity.finishSession(this.activity.pendingStatus, null);
                } else if (this.activity.isCameraPermissionDenied()) {
                    this.activity.stopCamera();
                    this.activity.finishSession(ZoomSessionStatus.CAMERA_PERMISSION_DENIED, null);
                } else {
                    this.activity.exitSession(false);
                }
            }
        } else {
            this.activity.closeButton.setAlpha(1.0f);
        }
        // Every touch is consumed, whatever branch ran.
        return true;
    }
}
