package unnamed;

/**
 * Streaming engine uids, which are unsigned 32-bit numbers held in an int, as decimal strings.
 */
public final class UnsignedIntStrings {

    private UnsignedIntStrings() {
    }

    public static String fromUnsignedInt(int value) {
        return Integer.toUnsignedString(value);
    }
}
