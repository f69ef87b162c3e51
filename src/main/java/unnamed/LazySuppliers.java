/*
 * Wraps a supplier so its value is computed once on the first get() and reused afterwards.
 */
package unnamed;

public final class LazySuppliers {

    public interface Supplier2<T> {
        T get();
    }

    // computes the value on first use and caches it (double-checked locking)
    public static <T> Supplier2<T> memoize(final Supplier2<T> original) {
        return new Supplier2<T>() {
            private volatile T value;

            @Override
            public T get() {
                // The volatile field lets later calls skip the lock, and the second check stops
                // two threads that both saw null from computing twice. A null result throws
                // NullPointerException and nothing is cached, so the next call tries again.
                if (value == null) {
                    synchronized (this) {
                        if (value == null) {
                            value = java.util.Objects.requireNonNull(original.get());
                        }
                    }
                }
                return value;
            }
        };
    }

    private LazySuppliers() {
    }
}
