package unnamed;

import dagger.Lazy;

import javax.inject.Provider;

/**
 * Wraps a provider so that it calls the delegate once and then returns the same instance to all
 * callers: the provider of a scoped binding. The first get() is guarded by double-checked
 * locking; afterwards the delegate is released.
 */
public final class ScopedProvider<T> implements Factory<T>, Lazy<T> {

    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> delegate;
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    instance = result;
                    delegate = null;
                }
            }
        }
        return (T) result;
    }

    public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
        Preconditions.checkNotNull(delegate);
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        return new ScopedProvider<T>(delegate);
    }

    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
        return provider(delegate);
    }

    public static <P extends Provider<T>, T> Provider<T> create(P delegate) {
        return provider(delegate);
    }

    public static <P extends Provider<T>, T> Provider<T> scope(P delegate) {
        return provider(delegate);
    }

    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Lazy<T> lazy(P delegate) {
        if (delegate instanceof Lazy) {
            return (Lazy<T>) delegate;
        }
        return new ScopedProvider<T>(Preconditions.checkNotNull(delegate));
    }
}
