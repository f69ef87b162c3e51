package unnamed;

import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * This class formats long numbers (and their associated amounts) in a more compact way, e.g:
 * 1,000 is going to be displayed as 1K
 * 2,500,000 is going to be displayed as 2.5M
 */

public final class CompactNumbers {
    /**
     * @param value Value to format
     * @param max maximum fraction digits to show (e.g. value = 1050, max = 2, display it as 1.05K )
     * @return a string representing the number in compact format, e.g. 1K, 1.1K, 1.05K, 3M, 3.2M...
     */
    public static String formatCompact(long value, int max) {
        // DOWN truncates: 1,999 with max 1 gives 1.9K, not 2K.
        return formatCompactRounded(value, max, RoundingMode.DOWN);
    }

    public static String formatCompactRounded(long value, int max, RoundingMode roundingMode) {
        // Uses the default locale, so separators follow the device locale.
        NumberFormat formatter = NumberFormat.getInstance();

        formatter.setMaximumFractionDigits(max);
        formatter.setRoundingMode(roundingMode);

        // less than 1,000 show raw value
        if (value < 1000) {
            // Negative values also land here and print raw.
            return String.valueOf(value);
        }

        double valuePow;
        String valuePowLetter;

        // Each range stops below the next power: 999,999 uses K and 1,000,000 uses M. Every value
        // from a billion up uses B.
        if (value < 1000000) {
            valuePow = 1000d;
            valuePowLetter = "K";
        } else if (value < 1000000000) {
            valuePow = 1000000d;
            valuePowLetter = "M";
        } else {
            valuePow = 1000000000d;
            valuePowLetter = "B";
        }
        return formatter.format(value / valuePow) + valuePowLetter;
    }
}
