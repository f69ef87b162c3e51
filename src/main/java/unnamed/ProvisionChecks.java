package unnamed;

/**
 * Null checks of the generated app-level components.
 */
public final class ProvisionChecks {

    private ProvisionChecks() {
    }

    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** A value that a module's provide method returned. */
    public static <T> T requireProvided(T reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return reference;
    }

    /** A value that a component builder needs before build(). */
    public static <T> void requireSet(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
