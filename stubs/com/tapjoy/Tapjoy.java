// Stand-in for the Tapjoy SDK (com.tapjoy:tapjoy-android-sdk), which the registry does not serve.
// It loads no offerwall: connect() succeeds locally, and every placement reports through
// TJPlacementListener.onRequestSuccess with no content available, the way Tapjoy reports no fill.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public final class Tapjoy {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final TJPrivacyPolicy PRIVACY_POLICY = new TJPrivacyPolicy();
    private static volatile boolean connected;
    private static volatile Activity activity;

    private Tapjoy() {
    }

    /**
     * Starts the (local) connection and reports success to the listener on the main thread.
     *
     * @return true: the connect request was accepted
     */
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags,
                                  TJConnectListener listener) {
        MAIN.post(() -> {
            connected = true;
            if (listener != null) {
                listener.onConnectSuccess();
            }
        });
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setActivity(Activity activity) {
        Tapjoy.activity = activity;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return PRIVACY_POLICY;
    }

    static Handler mainHandler() {
        return MAIN;
    }
}
