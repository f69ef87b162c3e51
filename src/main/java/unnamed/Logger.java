package unnamed;

import android.util.Log;

/**
 * Debug logging of the push registration service, to logcat while {@link DebugLogger#enabled} is
 * set.
 */
public final class Logger {

    private static final String TAG = "belranix";

    private Logger() {
    }

    public static void debug(String message) {
        if (DebugLogger.enabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
