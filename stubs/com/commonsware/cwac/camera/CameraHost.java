// Stand-in for CommonsWare's cwac-camera (com.commonsware.cwac:camera), which the registry does not
// serve: the host that configures and receives results from a CameraView.
package com.commonsware.cwac.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

public interface CameraHost {
    enum RecordingHint {
        STILL_ONLY, VIDEO_ONLY, ANY, NONE
    }

    enum FailureReason {
        NO_CAMERAS_REPORTED, UNKNOWN
    }

    Camera.Parameters adjustPictureParameters(CameraView camera, Camera.Parameters parameters);

    RecordingHint getRecordingHint();

    void saveImage(CameraView camera, Bitmap bitmap);

    void onCameraFail(FailureReason reason);

    Camera.ShutterCallback getShutterCallback();

    int getCameraId();

    DeviceProfile getDeviceProfile();
}
