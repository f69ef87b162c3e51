// Stand-in for FaceUnity's camera helper (com.faceunity.core.utils.CameraUtils): the sensor
// orientation of the front (1) or back (0) camera, read from android.hardware.Camera.
package com.faceunity.core.utils;

import android.hardware.Camera;

public final class CameraUtils {
    public static final CameraUtils INSTANCE = new CameraUtils();

    private CameraUtils() {
    }

    /** @param cameraFacing 1 for the front camera, 0 for the back camera; 0 when there is no such camera */
    public int getCameraOrientation(int cameraFacing) {
        int wanted = cameraFacing == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return info.orientation;
            }
        }
        return 0;
    }
}
