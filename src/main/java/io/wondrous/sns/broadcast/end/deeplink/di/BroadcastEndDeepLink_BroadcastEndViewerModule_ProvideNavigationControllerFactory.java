/*
 * Builds a NavigationController on each get call by pulling a Fragment and a
 * NavigationController.Factory from their providers and passing both to the module's
 * provideNavigationController method. Unlike the no-argument factories, each instance keeps its
 * two providers, so create must be given them.
 */
package io.wondrous.sns.broadcast.end.deeplink.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideNavigationControllerFactory implements Factory<NavigationController> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<NavigationController.Factory> factoryProvider;

    /**
     * Only stores the providers; nothing is resolved until get runs.
     */
    public BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideNavigationControllerFactory(Provider<Fragment> provider, Provider<NavigationController.Factory> provider2) {
        this.fragmentProvider = provider;
        this.factoryProvider = provider2;
    }

    public static BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideNavigationControllerFactory create(Provider<Fragment> provider, Provider<NavigationController.Factory> provider2) {
        return new BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideNavigationControllerFactory(provider, provider2);
    }

    public static NavigationController provideNavigationController(Fragment fragment, NavigationController.Factory factory) {
        NavigationController provideNavigationController = BroadcastEndDeepLink.BroadcastEndViewerModule.provideNavigationController(fragment, factory);
        // Enforces the non-null contract: a null from the module raises NullPointerException
        // instead of reaching the injection site.
        Preconditions.checkNotNull(provideNavigationController, "Cannot return null from a non-@Nullable @Provides method");
        return provideNavigationController;
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public NavigationController get() {
        // Resolves the fragment first and then the factory on every call, and this class caches
        // nothing, so any reuse of a controller has to come from the module or the providers.
        return provideNavigationController(this.fragmentProvider.get(), this.factoryProvider.get());
    }
}
