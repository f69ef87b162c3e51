/*
 * A Dagger factory: get() takes a fragment factory from its provider and builds an adapter with
 * it. create and newInstance let callers build the factory or the adapter without an instance.
 */
package unnamed;

import androidx.fragment.app.FragmentFactory;

import javax.inject.Provider;

import sns.profile.edit.internal.adapter.SnsProfileEditDefaultModuleAdapter;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileEditDefaultModuleAdapter} with the fragment factory on each
 * get().
 */
public final class DefaultModuleAdapterFactory implements Factory<SnsProfileEditDefaultModuleAdapter> {
    private final Provider<FragmentFactory> fragmentFactoryProvider;

    public DefaultModuleAdapterFactory(Provider<FragmentFactory> fragmentFactoryProvider) {
        this.fragmentFactoryProvider = fragmentFactoryProvider;
    }

    public static DefaultModuleAdapterFactory create(Provider<FragmentFactory> fragmentFactoryProvider) {
        return new DefaultModuleAdapterFactory(fragmentFactoryProvider);
    }

    public static SnsProfileEditDefaultModuleAdapter newInstance(FragmentFactory fragmentFactory) {
        return new SnsProfileEditDefaultModuleAdapter(fragmentFactory);
    }

    @Override
    public SnsProfileEditDefaultModuleAdapter get() {
        // The provider is read again on each call, so every adapter gets whatever fragment factory
        // the provider gives at that moment.
        return newInstance(fragmentFactoryProvider.get());
    }
}
