package unnamed;

/**
 * A listener that an EmojiTextView accepts for its emoji text.
 */
public interface EmojiTextListener {
}
