/*
 * Supplies a FavoriteNotificationsTakeoverViewModel for injection. It reads a Fragment and a
 * ViewModelFactory from two providers and passes them to
 * FavoriteNotificationsTakeover.Module.INSTANCE.providesViewModel. Because the module is reached
 * through its INSTANCE field rather than a static call, that instance must be initialized before
 * get() runs. Nothing is cached, so each get() consults both providers again.
 */
package io.wondrous.sns.favorites.notifications.takeover;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class FavoriteNotificationsTakeover_Module_ProvidesViewModelFactory implements Factory<FavoriteNotificationsTakeoverViewModel> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<com.selvetor.di.viewmodel.ViewModelFactory<FavoriteNotificationsTakeoverViewModel>> factoryProvider;
    
    public FavoriteNotificationsTakeover_Module_ProvidesViewModelFactory(final Provider<Fragment> fragmentProvider, final Provider<com.selvetor.di.viewmodel.ViewModelFactory<FavoriteNotificationsTakeoverViewModel>> factoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;
    }
    
    /**
     * The fragment is fetched before the factory, in left-to-right argument order.
     */
    @Override
    public FavoriteNotificationsTakeoverViewModel get() {
        return FavoriteNotificationsTakeover_Module_ProvidesViewModelFactory.providesViewModel(this.fragmentProvider.get(), this.factoryProvider.get());
    }
    
    /**
     * Each call returns a new factory bound to the two given providers.
     */
    public static FavoriteNotificationsTakeover_Module_ProvidesViewModelFactory create(final Provider<Fragment> provider, final Provider<com.selvetor.di.viewmodel.ViewModelFactory<FavoriteNotificationsTakeoverViewModel>> provider2) {
        return new FavoriteNotificationsTakeover_Module_ProvidesViewModelFactory(provider, provider2);
    }
    
    /**
     * A null from the module method is rejected with a NullPointerException by
     * Preconditions.checkNotNullFromProvides, so callers never receive null.
     */
    public static FavoriteNotificationsTakeoverViewModel providesViewModel(final Fragment fragment, final com.selvetor.di.viewmodel.ViewModelFactory<FavoriteNotificationsTakeoverViewModel> factory) {
        return Preconditions.checkNotNullFromProvides(FavoriteNotificationsTakeover.Module.INSTANCE.providesViewModel(fragment, factory));
    }
}
