/*
 * Gives the dependency graph a fragment factory built over the multibound map that links each
 * Fragment class to a provider of its instances. get() pulls the map from its provider and passes
 * it to newInstance. Callers that already hold a map can call newInstance directly.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import sns.dagger.fragment.SnsDaggerFragmentFactory;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsDaggerFragmentFactory} over the map of fragment classes to their
 * providers on each get().
 */
public final class SnsDaggerFragmentFactoryProvider implements Factory<SnsDaggerFragmentFactory> {
    private final Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> providersProvider;

    public SnsDaggerFragmentFactoryProvider(Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> providersProvider) {
        this.providersProvider = providersProvider;
    }

    public static SnsDaggerFragmentFactoryProvider create(Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> providersProvider) {
        return new SnsDaggerFragmentFactoryProvider(providersProvider);
    }

    public static SnsDaggerFragmentFactory newInstance(Map<Class<? extends Fragment>, Provider<Fragment>> providers) {
        return new SnsDaggerFragmentFactory(providers);
    }

    @Override
    public SnsDaggerFragmentFactory get() {
        // Each call builds a new SnsDaggerFragmentFactory around whatever map the provider returns
        // at that moment.
        return newInstance(providersProvider.get());
    }
}
