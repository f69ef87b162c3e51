package unnamed;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Adapts a {@link Provider} to {@link Provider}.
 */
public final class ProviderAdapters {

    private ProviderAdapters() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Provider<T> wrap(Provider<T> provider) {
        Preconditions.checkNotNull(provider);
        if (provider instanceof Provider) {
            return provider;
        }
        return provider::get;
    }
}
