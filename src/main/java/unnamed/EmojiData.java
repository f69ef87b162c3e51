package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The emoji that EmojiTextView draws as pictures: the first code point of each (to test a
 * character quickly) and, by emoji text, the drawable that shows it. An emoji that is not
 * registered here shows as the font draws it.
 */
public final class EmojiData {

    public static final Set<Integer> codePoints = new HashSet<>();
    /** Emoji text (String) to the drawable resource (Integer) that shows it. */
    public static final Map drawables = new LinkedHashMap();

    private EmojiData() {
    }

    public static void register(String emoji, int drawableRes) {
        codePoints.add(emoji.codePointAt(0));
        drawables.put(emoji, drawableRes);
    }
}
