// Stand-in for cwac-camera's preview view (com.commonsware.cwac.camera.CameraView). A plain stand-in
// for the camera device: it shows no preview, and on resume tells its host that no camera is
// available (onCameraFail(NO_CAMERAS_REPORTED)), so no picture is ever taken.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CameraView extends ViewGroup {
    private CameraHost host;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHost(CameraHost host) {
        this.host = host;
    }

    public CameraHost getHost() {
        return host;
    }

    public void onResume() {
        if (host != null) {
            host.onCameraFail(CameraHost.FailureReason.NO_CAMERAS_REPORTED);
        }
    }

    public void onPause() {
    }

    /** Without a camera there is no picture to take. */
    public void takePicture(boolean needBitmap, boolean needByteArray) {
        if (host != null) {
            host.onCameraFail(CameraHost.FailureReason.NO_CAMERAS_REPORTED);
        }
    }

    public void autoFocus() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
