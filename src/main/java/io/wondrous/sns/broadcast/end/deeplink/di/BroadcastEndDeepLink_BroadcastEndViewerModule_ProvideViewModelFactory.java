/*
 * Supplies the BroadcastEndDeepLinkViewModel by resolving a Fragment and a ViewModelFactory for
 * that view model from two providers and passing them to the module's provideViewModel method. It
 * follows the same steps as the suggested view model factory: the providers are stored at
 * construction, resolved only inside get, and the result is checked for null before it is
 * returned.
 */
package io.wondrous.sns.broadcast.end.deeplink.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.end.deeplink.BroadcastEndDeepLinkViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideViewModelFactory implements Factory<BroadcastEndDeepLinkViewModel> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<ViewModelFactory<BroadcastEndDeepLinkViewModel>> factoryProvider;

    /**
     * Keeps the providers as given; no value is requested from them until get.
     */
    public BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideViewModelFactory(Provider<Fragment> provider, Provider<ViewModelFactory<BroadcastEndDeepLinkViewModel>> provider2) {
        this.fragmentProvider = provider;
        this.factoryProvider = provider2;
    }

    public static BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideViewModelFactory create(Provider<Fragment> provider, Provider<ViewModelFactory<BroadcastEndDeepLinkViewModel>> provider2) {
        return new BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideViewModelFactory(provider, provider2);
    }

    public static BroadcastEndDeepLinkViewModel provideViewModel(Fragment fragment, ViewModelFactory<BroadcastEndDeepLinkViewModel> factory) {
        BroadcastEndDeepLinkViewModel provideViewModel = BroadcastEndDeepLink.BroadcastEndViewerModule.provideViewModel(fragment, factory);
        // A null view model from the module throws NullPointerException with the given message.
        Preconditions.checkNotNull(provideViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return provideViewModel;
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public BroadcastEndDeepLinkViewModel get() {
        return provideViewModel(this.fragmentProvider.get(), this.factoryProvider.get());
    }
}
