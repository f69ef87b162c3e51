package unnamed;

/**
 * Supplies a value each time get() is called; whether it is computed again or cached is up to the
 * implementation.
 */
public interface ValueProvider<T> extends javax.inject.Provider<T> {
}
