package unnamed;

/**
 * Callback that takes one object of any type and returns nothing.
 */
public interface ValueConsumer {
    void accept(Object obj);
}
