/*
 * Supplies a SuggestedViewModel to Dagger by taking a Fragment and a ViewModelFactory for that
 * type from two stored providers and handing them to the module's provideSuggestedViewModel
 * method. The static provideSuggestedViewModel can also be called directly with values already in
 * hand, which skips the providers.
 */
package io.wondrous.sns.broadcast.end.deeplink.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.end.SuggestedViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideSuggestedViewModelFactory implements Factory<SuggestedViewModel> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<ViewModelFactory<SuggestedViewModel>> factoryProvider;

    /**
     * Keeps both providers unresolved; they are queried only inside get.
     */
    public BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideSuggestedViewModelFactory(Provider<Fragment> provider, Provider<ViewModelFactory<SuggestedViewModel>> provider2) {
        this.fragmentProvider = provider;
        this.factoryProvider = provider2;
    }

    public static BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideSuggestedViewModelFactory create(Provider<Fragment> provider, Provider<ViewModelFactory<SuggestedViewModel>> provider2) {
        return new BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideSuggestedViewModelFactory(provider, provider2);
    }

    public static SuggestedViewModel provideSuggestedViewModel(Fragment fragment, ViewModelFactory<SuggestedViewModel> factory) {
        SuggestedViewModel provideSuggestedViewModel = BroadcastEndDeepLink.BroadcastEndViewerModule.provideSuggestedViewModel(fragment, factory);
        // A null result throws NullPointerException here, so the view model that is returned is
        // never null.
        Preconditions.checkNotNull(provideSuggestedViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return provideSuggestedViewModel;
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public SuggestedViewModel get() {
        // Resolves the fragment and then the factory on each call, and nothing is stored here, so
        // any caching of the view model must happen in the module call or the providers.
        return provideSuggestedViewModel(this.fragmentProvider.get(), this.factoryProvider.get());
    }
}
