package unnamed;

import dagger.Lazy;

import javax.inject.Provider;

/**
 * A Lazy over a provider: the provider is called on the first get() only.
 */
public final class Lazies {

    private Lazies() {
    }

    public static <P extends Provider<T>, T> Lazy<T> lazy(P provider) {
        return ScopedProvider.lazy(provider);
    }
}
