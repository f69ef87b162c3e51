package unnamed;

import android.content.Context;

/**
 * Helpers of the live feed: whether the device is on Wi-Fi.
 */
public final class Utils {

    private Utils() {
    }

    public static boolean isOnWifi(Context context) {
        return WifiUtils.isWifiConnected(context);
    }
}
