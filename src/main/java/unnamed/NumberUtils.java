package unnamed;

import androidx.annotation.Nullable;

public final class NumberUtils {

    private NumberUtils() {
    }

    /** The value of {@code text} as an int, or 0 when it is null or not a number. */
    public static int parseInt(@Nullable String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // "12.0" (a number read from JSON as a double) still gives 12
            try {
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static long parseLongOrDefault(@Nullable String text, long defaultValue) {
        return NumberParsing.toLongOrDefault(text, defaultValue);
    }

    public static String shortenNumber(int value) {
        return shortenNumber(value, 4);
    }

    /**
     * A number with at least {@code minSuffixLength} digits is shortened to whole thousands (K),
     * millions (M) or billions (B), rounded down: 12345 gives "12K"; a shorter number is printed as is.
     */
    public static String shortenNumber(long value, int minSuffixLength) {
        if (String.valueOf(Math.abs(value)).length() < minSuffixLength || Math.abs(value) < 1000) {
            return String.valueOf(value);
        }
        long abs = Math.abs(value);
        String suffix;
        long unit;
        if (abs < 1_000_000L) {
            unit = 1_000L;
            suffix = "K";
        } else if (abs < 1_000_000_000L) {
            unit = 1_000_000L;
            suffix = "M";
        } else {
            unit = 1_000_000_000L;
            suffix = "B";
        }
        return (value / unit) + suffix;
    }
}
