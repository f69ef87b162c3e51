package unnamed;

/**
 * Argument and state checks. The short names are the ones the generated profile-edit component
 * calls: {@code a} checks a builder value, {@code b} a value passed in, {@code d} a value from a
 * dependency component and {@code e} a value from a provide method.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static <T> T checkNotNullFromProvides(T reference) {
        return checkNotNull(reference, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static <T> void a(T requirement, Class<T> clazz) {
        checkBuilderRequirement(requirement, clazz);
    }

    public static <T> T b(T reference) {
        return checkNotNull(reference);
    }

    public static <T> T d(T reference) {
        return checkNotNull(reference, "Cannot return null from a non-@Nullable component method");
    }

    public static <T> T e(T reference) {
        return checkNotNullFromProvides(reference);
    }
}
