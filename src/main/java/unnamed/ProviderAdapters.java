package unnamed;

import javax.inject.Provider;

/**
 * Adapts a {@link Provider} to {@link MapKeyValue}.
 */
public final class ProviderAdapters {

    private ProviderAdapters() {
    }

    @SuppressWarnings("unchecked")
    public static <T> MapKeyValue<T> wrap(Provider<T> provider) {
        Preconditions.checkNotNull(provider);
        if (provider instanceof MapKeyValue) {
            return (MapKeyValue<T>) provider;
        }
        return provider::get;
    }
}
