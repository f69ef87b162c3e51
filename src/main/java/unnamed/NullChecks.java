package unnamed;

/**
 * Passes only for null; any non-null argument always throws ClassCastException.
 */
public abstract class NullChecks {

    /**
     * Throws a ClassCastException when the given object is not null.
     *
     * @param o object that determines if an exception should be thrown
     */
    public static void checkNull(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }
}
