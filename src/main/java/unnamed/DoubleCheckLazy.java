/*
 * Wraps a Provider so its value is computed once, on the first get, and returned for every later
 * call, using double-checked locking on a volatile field. After the first computation the delegate
 * is dropped. lazyOf returns any existing Lazy unchanged, and scopedProviderOf returns any
 * existing DoubleCheckLazy unchanged. The OfProvider variants first adapt the argument through
 * ProviderAdapters.wrap.
 */
package unnamed;

import dagger.Lazy;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DoubleCheckLazy<T> implements Provider<T>, Lazy<T> {
    /**
     * Sentinel that separates a value not yet computed from a computed null, so a null result is
     * cached too.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object instance = UNINITIALIZED;
    private volatile Provider<T> provider;

    private DoubleCheckLazy(Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> Lazy<T> lazyOf(Provider<T> delegate) {
        return delegate instanceof Lazy ? (Lazy) delegate : new DoubleCheckLazy((Provider) Preconditions.checkNotNull(delegate));
    }

    public static <P extends Provider<T>, T> Lazy<T> lazyOfProvider(P p) {
        return lazyOf(ProviderAdapters.wrap(p));
    }

    public static <T> Provider<T> scopedProviderOf(Provider<T> delegate) {
        Preconditions.checkNotNull(delegate);
        return delegate instanceof DoubleCheckLazy ? delegate : new DoubleCheckLazy(delegate);
    }

    public static <P extends Provider<T>, T> Provider<T> scopedProviderOfProvider(P p) {
        return scopedProviderOf(ProviderAdapters.wrap(p));
    }

    private static Object checkRecursiveResult(Object previouslyInitializedValue, Object currentlyComputedValue) {
        // The lock is reentrant. If provider.get() calls back into get() on the same thread, the
        // inner call stores its value first, and a different outer result means a cycle, so this
        // throws.
        if (previouslyInitializedValue != UNINITIALIZED && previouslyInitializedValue != currentlyComputedValue) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + previouslyInitializedValue + " & " + currentlyComputedValue + ". This is likely due to a circular dependency.");
        }
        return currentlyComputedValue;
    }

    @Override // Provider
    public T get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.provider.get();
                    this.instance = checkRecursiveResult(this.instance, result);
                    // Dropping the delegate lets it be collected; it is not needed again because
                    // instance never goes back to UNINITIALIZED.
                    this.provider = null;
                }
            }
        }
        return (T) result;
    }
}
