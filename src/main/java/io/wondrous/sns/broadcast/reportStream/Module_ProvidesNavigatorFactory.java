/*
 * Builds a NavigationController for injection from two inputs: the current Fragment and a
 * NavigationController.Factory. get() resolves both providers and passes them to the static
 * providesNavigator, which delegates to Module and rejects a null controller. The static method
 * can also be called directly with ready objects, skipping this factory instance.
 */
package io.wondrous.sns.broadcast.reportStream;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Module_ProvidesNavigatorFactory implements Factory<NavigationController> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<NavigationController.Factory> factoryProvider;

  public Module_ProvidesNavigatorFactory(Provider<Fragment> fragmentProvider,
      Provider<NavigationController.Factory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public NavigationController get() {
    // Both providers are resolved on every call and the Fragment is requested first; the factory
    // keeps no controller between calls.
    return providesNavigator(fragmentProvider.get(), factoryProvider.get());
  }

  public static Module_ProvidesNavigatorFactory create(Provider<Fragment> fragmentProvider,
      Provider<NavigationController.Factory> factoryProvider) {
    return new Module_ProvidesNavigatorFactory(fragmentProvider, factoryProvider);
  }

  public static NavigationController providesNavigator(Fragment fragment,
      NavigationController.Factory factory) {
    // checkNotNullFromProvides throws NullPointerException when Module.providesNavigator returns
    // null, so a missing controller fails here and not later at use.
    return Preconditions.checkNotNullFromProvides(Module.providesNavigator(fragment, factory));
  }
}
