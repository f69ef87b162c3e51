/*
 * Touch listener that hands ACTION_DOWN events below a cut-off line to the camera controller. The
 * line is header height plus frame top margin plus 50 px; header 120 and margin 30 put it at y
 * 200.
 */
package com.jalvolia.zoom.sdk;

import android.view.MotionEvent;
import android.view.View;

final class ZoomSessionActivityImpl$18 implements View.OnTouchListener {
    private ZoomSessionActivityImpl activity;

    ZoomSessionActivityImpl$18(ZoomSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only touches below the header area are forwarded to the camera
        if (event.getAction() == 0 && ((float) event.getY()) > ((float) (this.activity.headerLayout.getHeight() + ZoomSDK.currentCustomization.frameCustomization.topMargin + 50))) {
            // Any Exception from the controller is caught and dropped.
            try {
                this.activity.cameraController.handleTouch(event, this.activity.cameraPreview);
            } catch (Exception e) {
            }
        }
        // Returning true consumes every event, including ones not forwarded.
        return true;
    }
}
