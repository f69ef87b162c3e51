package unnamed;

import androidx.annotation.Nullable;

/**
 * Text emptiness check: null or no characters.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }
}
