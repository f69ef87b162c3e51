/*
 * Supplies FavoriteNotificationsTakeoverViewModel instances by calling
 * FavoriteNotificationsTakeoverModule.INSTANCE.providesViewModel with a Fragment and a
 * ViewModelFactory. get() takes both values from the providers stored at construction and routes
 * them through the static providesViewModel. Callers that already hold a fragment and a factory
 * can also call providesViewModel directly, without providers.
 */
package io.wondrous.sns.favorites.notifications.takeover;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

public final class FavoriteNotificationsTakeoverModule_ProvidesViewModelFactory implements Factory {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public FavoriteNotificationsTakeoverModule_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  public static FavoriteNotificationsTakeoverModule_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new FavoriteNotificationsTakeoverModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * A null result from the module fails here with an exception, not later at the injection site.
   */
  public static FavoriteNotificationsTakeoverViewModel providesViewModel(Fragment fragment,
      ViewModelFactory factory) {
    // The module result goes through Preconditions.checkNotNull and is then cast. The cast throws
    // ClassCastException if the module returns a different type.
    return (FavoriteNotificationsTakeoverViewModel) Preconditions.checkNotNull(FavoriteNotificationsTakeoverModule.INSTANCE.providesViewModel(fragment, factory));
  }

  @Override
  public FavoriteNotificationsTakeoverViewModel get() {
    // Both providers are asked on every call, fragment first, and nothing is cached in this class.
    // Any reuse of one view model instance must therefore come from the module call or from how
    // the providers are bound.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }
}
