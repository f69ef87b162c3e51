package unnamed;

/**
 * String checks.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
