/*
 * Static helper that returns a character sequence's UTF-16 chars as an IntStream.
 */
package unnamed;

import java.util.stream.IntStream;

public abstract class CharSequenceStreams {

    public static IntStream charsOf(CharSequence charSequence) {
        return charSequence.chars();
    }
}
