package unnamed;

import android.util.Log;

import androidx.annotation.Nullable;

import com.belranix.android.BaseConstants;

/**
 * The app's logcat logging by tag or by kind of line (LogType): information and debug lines only
 * while {@link #DEBUG} is set (a debug build), errors and exceptions always.
 */
public final class BelranixLog {

    public static boolean DEBUG = BaseConstants.isDebugEnabled();

    /** The kinds of lines logged under their own tag. */
    public enum LogType {
        ServerCall("belranix_server");

        final String tag;

        LogType(String tag) {
            this.tag = tag;
        }
    }

    private BelranixLog() {
    }

    public static void log(String tag, String message) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void log(LogType type, String message) {
        log(type.tag, message);
    }

    public static void debug(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message, @Nullable Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void exception(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
