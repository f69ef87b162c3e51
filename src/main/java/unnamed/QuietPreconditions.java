package unnamed;

/**
 * The null check of the live tab's generated factories.
 */
public final class QuietPreconditions {

    private QuietPreconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return reference;
    }
}
