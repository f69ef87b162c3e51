package unnamed;

/**
 * Null checks of the generated component code. Each method returns its argument when it is not
 * null and throws otherwise, with a message that says where the null came from: a module's
 * provide method, a dependency component, or a builder value that was never set.
 */
public final class NonNullChecker {

    private static final String FROM_PROVIDES = "Cannot return null from a non-@Nullable @Provides method";
    private static final String FROM_COMPONENT = "Cannot return null from a non-@Nullable component method";

    private NonNullChecker() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static <T> T checkNonNull(T reference) {
        return checkNotNull(reference);
    }

    public static <T> T requireNonNull(T reference) {
        return checkNotNull(reference, FROM_PROVIDES);
    }

    public static <T> T checkNotNullValue(T reference) {
        return checkNotNull(reference, FROM_COMPONENT);
    }

    /** A value that a module's provide method returned. */
    public static <T> T checkNotNullFromProvides(T reference) {
        return checkNotNull(reference, FROM_PROVIDES);
    }

    public static <T> T requireNonNullFromProvides(T reference) {
        return checkNotNull(reference, FROM_PROVIDES);
    }

    public static <T> T checkModuleNotNull(T reference) {
        return checkNotNull(reference, FROM_PROVIDES);
    }

    public static <T> T checkNotNullResult(T reference) {
        return checkNotNull(reference, FROM_PROVIDES);
    }

    public static <T> T checkNotNullReturn(T reference) {
        return checkNotNull(reference, FROM_PROVIDES);
    }

    public static <T> T e(T reference) {
        return checkNotNull(reference, FROM_PROVIDES);
    }

    /** A value that a dependency component returned. */
    public static <T> T checkNotNullFromComponent(T reference) {
        return checkNotNull(reference, FROM_COMPONENT);
    }

    public static <T> T requireNonNullFromComponent(T reference) {
        return checkNotNull(reference, FROM_COMPONENT);
    }

    public static <T> T checkDependencyNotNull(T reference) {
        return checkNotNull(reference, FROM_COMPONENT);
    }

    public static <T> T checkNotNullProvision(T reference) {
        return checkNotNull(reference, FROM_COMPONENT);
    }

    /** A value that a component builder needs before build(). */
    public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    public static <T> void checkBuilderRequired(T requirement, Class<T> clazz) {
        checkBuilderRequirement(requirement, clazz);
    }

    public static <T> void checkRequired(T requirement, Class<T> clazz) {
        checkBuilderRequirement(requirement, clazz);
    }

    public static <T> void checkSet(T requirement, Class<T> clazz) {
        checkBuilderRequirement(requirement, clazz);
    }

    public static <T> void requireSet(T requirement, Class<T> clazz) {
        checkBuilderRequirement(requirement, clazz);
    }
}
