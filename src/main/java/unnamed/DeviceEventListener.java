/*
 * Listener for device volume and mute changes and for updated device info.
 */
package unnamed;

public interface DeviceEventListener {
    void onDeviceVolumeChanged(int volume, boolean muted);

    void onDeviceInfoChanged(DeviceInfo deviceInfo);
}
