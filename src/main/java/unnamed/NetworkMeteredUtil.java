/*
 * Static helper that reports whether the ConnectivityManager's active network is metered.
 */
package unnamed;

import android.net.ConnectivityManager;

public final class NetworkMeteredUtil {
    private NetworkMeteredUtil() {
    }

    public static boolean isMetered(ConnectivityManager connectivityManager) {
        return connectivityManager.isActiveNetworkMetered();
    }
}
