/*
 * Static network helpers used across the app. closeQuietly and disconnectQuietly release resources
 * while ignoring failures. The get* methods read typed values from ksoap2 SoapObject responses and
 * fall back to a default when a value is missing or cannot be parsed. Connectivity is held in
 * static flags that updateNetworkState refreshes from ConnectivityManager; isConnected and the
 * Wi-Fi getters only read those flags, and isOnlineOrNotify shows a toast when the flag says
 * offline.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.widget.Toast;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import belranix.res.R;

public class NetworkUtils {

    public static volatile boolean active = true;
    public static volatile boolean pending = false;
    /**
     * Starts as true, so the device counts as connected until the first updateNetworkState call.
     */
    static boolean connected = true;
    public static boolean enabled = true;

    private static boolean initialized = false;
    private static boolean wifiAvailable = false;
    private static boolean wifiConnected = false;

    /**
     * A null argument is skipped. IOException, NullPointerException and
     * IncompatibleClassChangeError thrown by close() are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException | NullPointerException | IncompatibleClassChangeError ignored) {
            }
        }
    }

    public static void disconnectQuietly(HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }

    public static boolean getBoolean(SoapObject request, String key) {
        boolean b = false;
        try {
            // Boolean.valueOf(String) returns true only for "true" in any letter case, so "1" and
            // a missing value both give false.
            b = Boolean.valueOf(getString(request, key));
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * The default applies only when the value is missing or not a primitive. A present value such
     * as "yes" yields false, not the default.
     */
    public static boolean getBooleanOrDefault(SoapObject request, String key, boolean defaultValue) {
        boolean b = defaultValue;
        try {
            String s = getString(request, key);
            if (s != null) {
                b = Boolean.valueOf(s);
            }
        } catch (Exception e) {
        }
        return b;
    }

    public static double getDouble(SoapObject request, String key, double defaultDouble) {
        double d = defaultDouble;
        try {
            // A missing value throws a NullPointerException and "abc" throws a
            // NumberFormatException. Both are caught, so the default is returned.
            d = Double.valueOf(getString(request, key)).doubleValue();
        } catch (Exception e) {
        }
        return d;
    }

    public static int getInt(SoapObject request, String key, int defaultInt) {
        int i = defaultInt;
        try {
            // "12.5" and out-of-range text such as "3000000000" fail to parse and return
            // defaultInt.
            i = Integer.valueOf(getString(request, key)).intValue();
        } catch (Exception e) {
        }
        return i;
    }

    public static long getLong(SoapObject request, String key, long defaultLong) {
        long l = defaultLong;
        try {
            l = Long.valueOf(getString(request, key)).longValue();
        } catch (Exception e) {
        }
        return l;
    }

    public static String getString(SoapObject request, String key) {
        if (request == null) {
            return null;
        }
        // Only SoapPrimitive values produce text. A nested SoapObject yields null, just as a
        // missing key does.
        Object x = request.getPropertySafely(key, (Object) null);
        return x == null ? null : x instanceof SoapPrimitive ? x.toString() : null;
    }

    public static String getStringOrDefault(SoapObject request, String key, String fallbackValue) {
        if (request == null) {
            return fallbackValue;
        }
        Object x = request.getPropertySafely(key, (Object) null);
        // Follows the same rules as getString, but fallbackValue replaces each null result.
        return x == null ? fallbackValue : x instanceof SoapPrimitive ? x.toString() : fallbackValue;
    }

    public static boolean isWifiAvailable() {
        return wifiAvailable;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static boolean isWifiConnected() {
        return wifiConnected;
    }

    public static void setWifiConnected(boolean a) {
        wifiConnected = a;
    }

    private static void showOfflineToast(Context context) {
        SpannableString spannableString = new SpannableString(context.getString(R.string.cant_do_that_offline));
        // Shows the cant_do_that_offline string for Toast.LENGTH_LONG.
        Toast.makeText(context, context.getString(R.string.cant_do_that_offline), Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Checks the cached flag without querying the system. Call updateNetworkState first for a
     * current answer.
     */
    public static boolean isOnlineOrNotify(Context context) {
        if(isConnected()) {
            return true;
        } else {
            showOfflineToast(context);
            return false;
        }
    }

    public static void updateNetworkState(Context context) {
        ConnectivityManager cm   = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo defaultInfo  = cm.getActiveNetworkInfo();
        // A network counts as connected only if an active network exists and it is both
        // connected-or-connecting and available.
        connected                = (defaultInfo != null && defaultInfo.isConnectedOrConnecting() && defaultInfo.isAvailable()) ? true : false;
        // wifiConnected is cleared on every refresh, but wifiAvailable changes only while
        // connected, so when offline it keeps its earlier value.
        wifiConnected            = false;

        if (connected) {
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null && wifiInfo.isAvailable() && wifiInfo.isConnectedOrConnecting()) {
                wifiConnected = true;
                wifiAvailable = true;
            } else {
                wifiAvailable = false;
            }
        }
    }

    /** Reads the network state from the system now and tells whether the device is connected. */
    public static boolean isNetworkConnected(Context context) {
        updateNetworkState(context);
        return isConnected();
    }

    /**
     * Only the first call reads the system. Later calls do nothing, so use updateNetworkState to
     * refresh.
     */
    public static void initNetworkState(Context context) {
        if (!initialized) {
            updateNetworkState(context);
            initialized = true;
        }
    }

}
