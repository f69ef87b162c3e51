/*
 * Supplies a NavigationController built from a Fragment and a NavigationController.Factory, both
 * taken from providers. get() resolves them and forwards them to the static
 * providesNavigationController. That method delegates to
 * ScheduledShows.Module.providesNavigationController and refuses a null result.
 */
package io.wondrous.sns.scheduledshows.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduledShows_Module_ProvidesNavigationControllerFactory implements Factory<NavigationController> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<NavigationController.Factory> factoryProvider;

  public ScheduledShows_Module_ProvidesNavigationControllerFactory(
      Provider<Fragment> fragmentProvider,
      Provider<NavigationController.Factory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public NavigationController get() {
    // Each call resolves both providers again, fragment first, so every get() can yield a newly
    // produced controller from the module.
    return providesNavigationController(fragmentProvider.get(), factoryProvider.get());
  }

  public static ScheduledShows_Module_ProvidesNavigationControllerFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<NavigationController.Factory> factoryProvider) {
    return new ScheduledShows_Module_ProvidesNavigationControllerFactory(fragmentProvider, factoryProvider);
  }

  public static NavigationController providesNavigationController(Fragment fragment,
      NavigationController.Factory factory) {
    // A null controller from the module becomes a NullPointerException.
    return Preconditions.checkNotNull(ScheduledShows.Module.providesNavigationController(fragment, factory));
  }
}
