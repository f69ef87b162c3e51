package unnamed;

import androidx.annotation.Nullable;

public final class NumberParsing {

    private NumberParsing() {
    }

    /** The value of {@code text} as a long, or {@code defaultValue} when it is null or not a number. */
    public static long toLongOrDefault(@Nullable String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
