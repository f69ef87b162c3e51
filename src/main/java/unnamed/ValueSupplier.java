package unnamed;

/**
 * Supplies a stream of values each time provide is called.
 */
public interface ValueSupplier {
    Observable2 provide();
}
