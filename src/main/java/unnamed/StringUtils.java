package unnamed;

import androidx.annotation.Nullable;

/**
 * Text emptiness check (null or no characters), and a builder started with a text.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
