package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Null and emptiness checks for values that must be present, and null-safe equality and hashing.
 */
public final class StringSanitizer {

    private StringSanitizer() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T requireNonNull(T value) {
        return checkNotNull(value);
    }

    public static <T> T requireNonNull(T value, String message) {
        return checkNotNull(value, message);
    }

    /** A value that must be present before it is stored: null is rejected. */
    public static <T> T sanitize(T value) {
        return checkNotNull(value);
    }

    public static String requireNonEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static int boxInt(int value) {
        return value;
    }

    public static boolean equals(@Nullable Object a, @Nullable Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isEqual(@Nullable Object a, @Nullable Object b) {
        return equals(a, b);
    }

    public static boolean areEqual(@Nullable Object a, @Nullable Object b) {
        return equals(a, b);
    }

    /** The hash code of the value, 0 for null. */
    public static int hashCode(@Nullable Object value) {
        return value == null ? 0 : value.hashCode();
    }

    public static int hash(@Nullable Object value) {
        return hashCode(value);
    }

    public static int safeHash(@Nullable Object value) {
        return hashCode(value);
    }
}
