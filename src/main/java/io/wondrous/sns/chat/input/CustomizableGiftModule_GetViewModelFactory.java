/*
 * Supplies a CustomizableGiftViewModel by passing a fragment and a ViewModelFactory, each taken
 * from its provider, to CustomizableGiftModule.getViewModel. get resolves both providers on every
 * call and delegates to the static getViewModel, which can also be called directly with ready
 * objects.
 */
package io.wondrous.sns.chat.input;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.customizable.viewmodel.CustomizableGiftViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

public final class CustomizableGiftModule_GetViewModelFactory implements Factory {
    private final Provider<Fragment> fragmentProvider;

    private final Provider<ViewModelFactory> factoryProvider;

    public CustomizableGiftModule_GetViewModelFactory(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;

    }

    public static CustomizableGiftModule_GetViewModelFactory create(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
        return new CustomizableGiftModule_GetViewModelFactory(fragmentProvider, factoryProvider);
    }

    /**
     * A null result from the module is rejected by the precondition check instead of being
     * returned, so callers of get never receive null.
     */
    public static CustomizableGiftViewModel getViewModel(Fragment fragment,
            ViewModelFactory factory) {
        // The module's result passes through Preconditions.checkNotNullFromProvides before the cast.
        return (CustomizableGiftViewModel) Preconditions.checkNotNullFromProvides(CustomizableGiftModule.getViewModel(fragment, factory));
    }

    @Override
    public CustomizableGiftViewModel get() {
        return getViewModel(fragmentProvider.get(), factoryProvider.get());
    }
}
