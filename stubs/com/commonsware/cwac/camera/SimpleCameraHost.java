// Stand-in for cwac-camera's default host (com.commonsware.cwac.camera.SimpleCameraHost): the back
// camera, still pictures, parameters left as they are.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

/**
 * Camera host whose camera id is fixed at 0 in this stub, while cwac-camera's host searches the
 * device's cameras for a back-facing one.
 */
public class SimpleCameraHost implements CameraHost {
    private final Context context;
    private final DeviceProfile profile = new DeviceProfile();

    public SimpleCameraHost(Context context) {
        this.context = context.getApplicationContext();
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public Camera.Parameters adjustPictureParameters(CameraView camera, Camera.Parameters parameters) {
        return parameters;
    }

    @Override
    public RecordingHint getRecordingHint() {
        return RecordingHint.ANY;
    }

    @Override
    public void saveImage(CameraView camera, Bitmap bitmap) {
    }

    @Override
    public void onCameraFail(FailureReason reason) {
    }

    @Override
    public Camera.ShutterCallback getShutterCallback() {
        return null;
    }

    @Override
    public int getCameraId() {
        return 0;
    }

    @Override
    public DeviceProfile getDeviceProfile() {
        return profile;
    }
}
