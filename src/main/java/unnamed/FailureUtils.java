package unnamed;

/**
 * Helper methods for #{@link Failure}
 */
public final class FailureUtils {
    /**
     * Returns the throwable cause from the given #{@link Failure}
     */
    public static Throwable getError(Failure failure) {
        // No null check, so a null failure throws NullPointerException.
        return failure.getThrowable();
    }

    private FailureUtils() {
    }
}
