package unnamed;

/**
 * The private constructor keeps this member-less class from being instantiated.
 */
public final class StaticUtils {

    private StaticUtils() {
        // Avoid instantiation
    }
}
