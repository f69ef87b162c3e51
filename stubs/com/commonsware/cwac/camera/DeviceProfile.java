// Stand-in for cwac-camera's per-device limits (com.commonsware.cwac.camera.DeviceProfile).
package com.commonsware.cwac.camera;

public class DeviceProfile {
    public int getMinPictureHeight() {
        return 0;
    }

    public int getMaxPictureHeight() {
        return Integer.MAX_VALUE;
    }
}
