// Stand-in for the Fyber SDK's logger (com.fyber.utils.FyberLogger): it writes to android.util.Log.
package com.fyber.utils;

import android.util.Log;

public final class FyberLogger {
    private FyberLogger() {
    }

    public static void d(String tag, String message) {
        Log.d("[FYB] " + tag, String.valueOf(message));
    }

    public static void d(String tag, String message, Throwable throwable) {
        Log.d("[FYB] " + tag, String.valueOf(message), throwable);
    }
}
