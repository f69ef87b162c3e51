package unnamed;

/**
 * Casts a listener held untyped (in a raw list) to the type its caller expects.
 */
public final class ListenerCast {

    private ListenerCast() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object listener) {
        return (T) listener;
    }
}
