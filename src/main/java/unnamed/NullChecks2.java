package unnamed;

/**
 * Static methods for performing null checks on objects.
 */
public final class NullChecks2 {

    /**
     * The private constructor prevents instantiation, since only the static helpers are used.
     */
    private NullChecks2() {
    }

    /** Throws an {@link IllegalStateException} naming {@code clazz} if {@code value} was not set. */
    public static void checkBuilderSet(Object value, Class<?> clazz) {
        if (value == null) {
            // getCanonicalName returns null for anonymous and local classes, so the message may
            // read "null must be set".
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    /** Checks that {@code value} is not null. */
    public static Object requireNonNull(Object value) {
        if (value == null) {
            // This throws without a message, unlike checkNotNullWithMessage.
            throw new NullPointerException();
        }
        // The same reference is returned, so a caller can check and assign in one expression.
        return value;
    }

    /** Checks that {@code value} is not null, failing with the given message. */
    public static Object checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Checks that {@code value} returned from a component method is not null. */
    public static Object checkComponentResult(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return value;
    }

    /** Checks that {@code value} returned from a {@code @Provides} method is not null. */
    public static Object checkProvidesResult(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
