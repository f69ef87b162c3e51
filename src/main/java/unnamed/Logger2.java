/*
 * Static logging helpers over android.util.Log that filter by a numeric level and can append a
 * throwable's description to the message.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

public final class Logger2 {

    /**
     * Defaults to 0, at which every method logs; debug needs exactly 0, info at most 1, warn at
     * most 2, and error at most 3.
     */
    private static int logLevel;

    private static boolean fullStackTrace = true;

    private static String appendThrowable(String format, Throwable value) {
        String msg = describeThrowable(value);
        if (!TextUtils.isEmpty(msg)) {
            String prefix = String.valueOf(format);
            msg = String.valueOf(msg);
            // Puts the description on the next line and indents each of its lines by two spaces,
            // so "failed" with "A\nB" gives "failed\n  A\n  B\n".
            return (new StringBuilder(prefix.length() + 4 + msg.length())).append(prefix).append("\n  ").append(msg.replace("\n", "\n  ")).append('\n').toString();
        } else {
            return format;
        }
    }

    public static void debug(String tag, String msg) {
        if (logLevel == 0) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logLevel <= 3) {
            Log.e(tag, msg);
        }
    }

    public static void errorWithCause(String tag, String msg, Throwable error) {
        error(tag, appendThrowable(msg, error));
    }

    public static String describeThrowable(Throwable throwable) {
        if (throwable == null) {
            return null;
        } else if (isUnknownHost(throwable)) {
            return "UnknownHostException (no network)";
        } else {
            // With fullStackTrace off only getMessage is used, which may be null; otherwise the
            // trimmed trace with each tab widened to four spaces.
            return !fullStackTrace ? throwable.getMessage() : Log.getStackTraceString(throwable).trim().replace("\t", "    ");
        }
    }

    public static void info(String tag, String msg) {
        if (logLevel <= 1) {
            Log.i(tag, msg);
        }
    }

    private static boolean isUnknownHost(Throwable throwable) {
        for (Throwable curr = throwable; curr != null; curr = curr.getCause()) {
            if (curr instanceof UnknownHostException) {
                return true;
            }
        }

        return false;
    }

    public static void warn(String tag, String msg) {
        if (logLevel <= 2) {
            Log.w(tag, msg);
        }
    }

    public static void warnWithCause(String tag, String msg, Throwable error) {
        warn(tag, appendThrowable(msg, error));
    }

    private Logger2() {
    }
}
