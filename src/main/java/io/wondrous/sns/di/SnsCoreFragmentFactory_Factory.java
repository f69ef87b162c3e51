/*
 * Builds SnsCoreFragmentFactory from a map that links each Fragment class to a provider of that
 * fragment.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsCoreFragmentFactory_Factory implements Factory {
    /**
     * Map values are Provider<Fragment>, so getting the map hands over ways to create fragments
     * rather than fragment instances.
     */
    private final Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> providersProvider;

    public SnsCoreFragmentFactory_Factory(
            Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> providersProvider) {
        this.providersProvider = providersProvider;
    }

    @Override
    public SnsCoreFragmentFactory get() {
        // A new SnsCoreFragmentFactory is made on each get().
        return newInstance(providersProvider.get());
    }

    public static SnsCoreFragmentFactory_Factory create(
            Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> providersProvider) {
        return new SnsCoreFragmentFactory_Factory(providersProvider);
    }

    public static SnsCoreFragmentFactory newInstance(
            Map<Class<? extends Fragment>, Provider<Fragment>> providers) {
        return new SnsCoreFragmentFactory(providers);
    }
}
