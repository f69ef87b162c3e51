/*
 * Scans a date format pattern and returns one symbol each for day, month and year in the order
 * they first appear, rejecting unknown letters and unclosed quotes.
 */
package unnamed;

/**
 * Extract characters that represent the Date Formatting Symbols from the given date format pattern.
 */

public class PatternSymbolExtractor {
    public static char[] extractSymbols(String pattern) {
        // Slots that stay unfilled keep the char value '\0', so the pattern "yyyy" returns {'y',
        // '\0', '\0'}.
        char[] dateSymbols = new char[3];
        boolean daySeen = false;
        boolean monthSeen = false;
        boolean yearSeen = false;
        int symbolsFound = 0;
        for (int i = 0; i < pattern.length(); i ++) {
            char c = pattern.charAt(i);
            if (c == 'd' || c == 'L' || c == 'M' || c == 'y') {
                if (c == 'd' && !daySeen) {
                    dateSymbols[symbolsFound] = 'd';
                    symbolsFound ++;
                    daySeen = true;
                } else if ((c == 'L' || c == 'M') && !monthSeen) {
                    dateSymbols[symbolsFound] = 'M';
                    symbolsFound ++;
                    monthSeen = true;
                } else if (c == 'y' && !yearSeen) {
                    dateSymbols[symbolsFound] = 'y';
                    symbolsFound ++;
                    yearSeen = true;
                }
            } else if (c == 'G') {
                // Era designator is accepted but ignored
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                throw new IllegalArgumentException("Bad pattern character '" + c + "' in " + pattern);
            } else if (c == '\'') {
                if (i < (pattern.length() - 1) && pattern.charAt(i + 1) == '\'') {
                    ++ i;
                } else {
                    ++ i;
                    i = pattern.indexOf('\'', i);
                    if (i == -1) {
                        throw new IllegalArgumentException("Bad quoting in " + pattern);
                    }
                }
            }
        }

        return dateSymbols;
    }
}
