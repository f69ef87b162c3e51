// Stand-in for the Vungle 6 SDK (com.vungle:publisher-sdk-android, package com.vungle.warren), which
// the registry does not serve. init() succeeds locally; no ad is ever cached or played.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Vungle {
    private static volatile boolean initialized;
    private static volatile String appId;

    private Vungle() {
    }

    public static void init(String appId, Context context, InitCallback callback) {
        Vungle.appId = appId;
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppId() {
        return appId;
    }
}
