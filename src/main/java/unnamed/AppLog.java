package unnamed;

import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Logcat logging of the app's features. Verbose and debug lines are written only while
 * {@link #debugEnabled} is set; errors always are.
 */
public final class AppLog {

    public static boolean debugEnabled = false;

    private AppLog() {
    }

    public static void logVerbose(String tag, String message) {
        if (debugEnabled) {
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, @Nullable Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void logError(String tag, String message, @Nullable Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
