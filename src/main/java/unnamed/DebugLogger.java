/*
 * Each level method writes to Logcat under the caller's tag and turns a null message into "null"
 * with String.valueOf.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Logcat logging switched by {@link #enabled}, which the application sets from its debug flag.
 * Errors and exceptions are always written.
 */
public final class DebugLogger {

    /**
     * A plain static field, neither volatile nor locked; it starts false, so verbose, debug, info
     * and warn messages are dropped until the application sets it.
     */
    public static boolean enabled = false;

    private DebugLogger() {
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void warn(String tag, String message) {
        if (enabled) {
            Log.w(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, @Nullable Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    /**
     * The same as the three-argument error; both log at error level whatever enabled holds.
     */
    public static void exception(String tag, String message, @Nullable Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
