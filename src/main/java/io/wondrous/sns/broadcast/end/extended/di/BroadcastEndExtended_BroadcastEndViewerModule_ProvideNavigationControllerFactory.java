/*
 * Builds a NavigationController for Dagger by passing the injected Fragment and a
 * NavigationController.Factory to the module's static provideNavigationController. Both
 * dependencies are held as providers and resolved on every get(), with no caching here, so each
 * call yields whatever the module returns for them. create() and the constructor are
 * interchangeable.
 */
package io.wondrous.sns.broadcast.end.extended.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndExtended_BroadcastEndViewerModule_ProvideNavigationControllerFactory implements Factory<NavigationController> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<NavigationController.Factory> factoryProvider;

  public BroadcastEndExtended_BroadcastEndViewerModule_ProvideNavigationControllerFactory(
      Provider<Fragment> fragmentProvider, Provider<NavigationController.Factory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public NavigationController get() {
    return provideNavigationController(fragmentProvider.get(), factoryProvider.get());
  }

  public static BroadcastEndExtended_BroadcastEndViewerModule_ProvideNavigationControllerFactory create(
      Provider<Fragment> fragmentProvider, Provider<NavigationController.Factory> factoryProvider) {
    return new BroadcastEndExtended_BroadcastEndViewerModule_ProvideNavigationControllerFactory(fragmentProvider, factoryProvider);
  }

  public static NavigationController provideNavigationController(Fragment fragment, NavigationController.Factory factory) {
    // A null result from the module fails fast with NullPointerException instead of entering the
    // object graph.
    return Preconditions.checkNotNull(BroadcastEndExtended.BroadcastEndViewerModule.provideNavigationController(fragment, factory));
  }
}
