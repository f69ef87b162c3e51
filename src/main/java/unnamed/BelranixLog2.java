package unnamed;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's logcat logging. Verbose and debug lines are written only while {@link #debugEnabled}
 * is set; errors always are. Timers measure the time between {@link #startTimer} and
 * {@link #stopTimer} under one name and log it while {@link #profilingEnabled} is set.
 */
public final class BelranixLog2 {

    public static boolean debugEnabled = false;

    public static boolean profilingEnabled = false;

    private static final Map<String, Long> timers = new HashMap<>();

    private BelranixLog2() {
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

    public static void log(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, @Nullable Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message, @Nullable Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void logException(String message, @Nullable Throwable throwable) {
        Log.e("belranix", String.valueOf(message), throwable);
    }

    public static void startTimer(String name) {
        synchronized (timers) {
            timers.put(name, System.nanoTime());
        }
    }

    /** Logs the milliseconds since {@link #startTimer} was called with the same name. */
    public static void stopTimer(String name) {
        Long start;
        synchronized (timers) {
            start = timers.remove(name);
        }
        if (start != null && profilingEnabled) {
            Log.d("profiling", name + ": " + (System.nanoTime() - start) / 1000000L + " ms");
        }
    }
}
