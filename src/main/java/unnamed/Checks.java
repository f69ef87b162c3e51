package unnamed;

import android.util.Log;

/**
 * Argument checks and the handling of exceptions that a caller catches but cannot act on.
 */
public final class Checks {

    private static final String TAG = "Checks";

    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static <T> T requireNonNull(T reference) {
        return checkNotNull(reference);
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static boolean isNotNull(Object reference) {
        return reference != null;
    }

    /** A caught exception that the caller recovers from: it is logged. */
    public static void handleException(Throwable e) {
        Log.w(TAG, "Handled exception", e);
    }

    /** A runtime failure must not be swallowed: it is thrown again. */
    public static void handleRuntimeException(Throwable e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        throw new RuntimeException(e);
    }
}
