/*
 * Static precondition helpers: each check throws IllegalArgumentException, NullPointerException or
 * IllegalStateException when its condition fails. Otherwise it returns normally, and the null
 * checks hand back the reference so they can be used inline.
 */
package unnamed;

public final class Requirements {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * String.valueOf turns a null message into the text "null" instead of failing.
     */
    public static void checkArgumentWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * The message is formatted only when the check fails; for example, ("size %d", 3) gives "size
     * 3".
     */
    public static void checkArgumentFormat(boolean expression, String str, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(str, args));
        }
    }

    public static Object checkNonNull(Object reference) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException();
    }

    public static Object checkNonNullWithMessage(Object reference, String str) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(str);
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkStateFormat(boolean expression, String str, Object... args) {
        if (!expression) {
            throw new IllegalStateException(String.format(str, args));
        }
    }

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Requirements() {
    }
}
