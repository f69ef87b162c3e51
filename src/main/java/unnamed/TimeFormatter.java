/*
 * Renders signed millisecond durations into one shared char buffer and prints them. formatTime
 * splits the value into days, hours, minutes, seconds and milliseconds. width predicts the output
 * length so that padded output can be right-aligned with leading spaces, and appendUnit writes the
 * digits. Because the buffer is static, formatTime must only run while sLock is held, as
 * printTimePadded ensures.
 */
package unnamed;

import java.io.PrintWriter;

/**
 * Formats millisecond durations as text such as "+1d2h3m4s5ms".
 */
final public class TimeFormatter {
    private static final Object sLock = new Object();
    /**
     * Starts at 24 chars and is replaced by a larger array when padTo exceeds its length.
     */
    private static char[] sTmpChars = new char[24];

    private TimeFormatter() {}

    // Number of characters a unit takes, including its suffix.
    private static int width(int value, int suffixLength, boolean alwaysPrint, int zeroPad) {
        // Mirrors the digit rules in appendUnit so that the predicted width matches what is
        // written; for example, value 5 with suffix length 2 and alwaysPrint true gives 3.
        if(value > 99 || (alwaysPrint && zeroPad >= 3)) {
            return suffixLength + 3;
        }

        if(value > 9 || (alwaysPrint && zeroPad >= 2)) {
            return suffixLength + 2;
        }

        if(alwaysPrint || value > 0) {
            return suffixLength + 1;
        }

        return 0;
    }

    public static void printTimeDiff(long value, long now, PrintWriter pw) {
        // A zero value prints "--" instead of a difference from now.
        if(value == 0) {
            pw.print("--");
        } else {
            printTimePadded(value - now, pw, 0);
        }
    }

    public static void printTime(long value, PrintWriter pw) {
        printTimePadded(value, pw, 0);
    }

    public static void printTimePadded(long value, PrintWriter pw, int padTo) {
        synchronized(sLock) {
            int len = formatTime(value, padTo);
            pw.print(new String(sTmpChars, 0, len));
        }
    }

    private static int formatTime(long value, int width) {
        if(sTmpChars.length < width) {
            sTmpChars = new char[width];
        }

        char[] tmp = sTmpChars;
        // Zero gets no sign and no unit: padTo 4 gives three spaces and "0", and padTo 0 gives
        // just "0".
        if(value == 0) {
            int pos = 0;
            while(pos < width - 1) {
                tmp[pos] = ' ';
                pos++;
            }

            tmp[pos] = '0';
            return pos + 1;
        } else {
            int sign = value > 0 ? '+' : '-';
            value = value > 0 ? value: -value;

            // For 93784005 ms, ms is 5 and s is 93784, which the steps below split into 1 day, 2
            // hours, 3 minutes and 4 seconds.
            int ms = (int)(value %    1000);
            int  s = (int) Math.floor(value /    1000);
            int  m = 0;
            int  h = 0;
            int  d = 0;

            // The comparisons are strict, so an exact boundary stays in the smaller unit: 60000 ms
            // prints as +60s0ms.
            if(s > 86400) {   // more than a day
                d = s / 86400;
                s -= d * 86400;
            }

            if(s > 3600) {   // more than an hour
                h = s / 3600;
                s -= h * 3600;
            }

            if(s > 60) {     // more than a minute
                m = s / 60;
                s -= m * 60;
            }

            int pos = 0;

            if(width != 0) {
                int len = width(d, 1, false, 0);
                len += width(h, 1, len > 0, 2);
                len += width(m, 1, len > 0, 2);
                len += width(s, 1, len > 0, 2);
                // The extra character is the sign.
                len += width(ms, 2, true, len > 0 ? 3 : 0) + 1;

                // For example, 5 ms with padTo 8 predicts 4 characters (sign, digit and "ms"), so
                // four spaces are written first.
                while(len < width) {
                    tmp[pos] = ' ';
                    pos++;
                    len++;
                }
            }

            tmp[pos] = (char)sign;
            pos++;

            final boolean fullWidth = (width != 0);

            int start = pos;
            pos = appendUnit(tmp, d, 'd', pos, false,          0);
            pos = appendUnit(tmp, h, 'h', pos, pos != start,   fullWidth ? 2 : 0);
            pos = appendUnit(tmp, m, 'm', pos, pos != start,   fullWidth ? 2 : 0);
            pos = appendUnit(tmp, s, 's', pos, pos != start,   fullWidth ? 2 : 0);
            // Milliseconds always print; with padding and a larger unit before them they are
            // zero-padded to three digits, so 5 becomes 005.
            pos = appendUnit(tmp, ms, 'm', pos, true,          (fullWidth && pos != start) ? 3 : 0);

            // appendUnit wrote 'm' for the millisecond unit; this adds the 's' that completes
            // "ms".
            tmp[pos] = 's';
            return pos + 1;
        }
    }

    private static int appendUnit(char[] tmp, int value, char unit, int pos, boolean alwaysPrint,
            int width) {
        // A unit that is not forced and is zero or negative is left out entirely.
        if(!alwaysPrint && value <= 0) {
            return pos;
        }

        boolean isNonZero = false;

        if(alwaysPrint && width >= 3 || value > 99) {
            isNonZero = true;
            int hundreds = value / 100;
            tmp[pos] = (char) (hundreds + '0');
            pos++;

            value -= hundreds * 100;
        }

        if(alwaysPrint && width >= 2 || isNonZero || value > 9) {
            int tens = value / 10;
            tmp[pos] = (char) (tens + '0');
            pos++;

            value -= tens * 10;
        }

        tmp[pos] = (char) (value + '0');
        pos++;
        tmp[pos] = unit;
        pos++;

        return pos;
    }
}
