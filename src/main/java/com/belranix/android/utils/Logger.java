package com.belranix.android.utils;

import android.util.Log;

import com.belranix.android.connector.Constants;

/**
 * The app's tagged logging. Debug and verbose lines are written only in debug builds; errors and
 * info always go to the log.
 */
public class Logger {

    public static void log(String tag, String message) {
        if (Constants.DEBUG_LOG) {
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (Constants.DEBUG_LOG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    /** A debug line under the default tag. */
    public static void debug(String message) {
        debug("belranix", message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
