/*
 * Supplies a NavigationController for the claim code flow. get() reads a Fragment and a
 * NavigationController.Factory from their providers and hands both to
 * ClaimCode.Module.providesNavigator. Preconditions.checkNotNull turns a null navigator into a
 * NullPointerException at injection time.
 */
package io.wondrous.sns.claimcode.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClaimCode_Module_ProvidesNavigatorFactory implements Factory<NavigationController> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<NavigationController.Factory> factoryProvider;

  public ClaimCode_Module_ProvidesNavigatorFactory(Provider<Fragment> fragmentProvider,
      Provider<NavigationController.Factory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public NavigationController get() {
    // Both providers are consulted on every call, in argument order. Nothing from a previous call
    // is reused.
    return providesNavigator(fragmentProvider.get(), factoryProvider.get());
  }

  public static ClaimCode_Module_ProvidesNavigatorFactory create(Provider<Fragment> fragmentProvider,
      Provider<NavigationController.Factory> factoryProvider) {
    return new ClaimCode_Module_ProvidesNavigatorFactory(fragmentProvider, factoryProvider);
  }

  /**
   * This static variant applies the same null check when the Fragment and factory are already in
   * hand.
   */
  public static NavigationController providesNavigator(Fragment fragment,
      NavigationController.Factory factory) {
    return Preconditions.checkNotNull(ClaimCode.Module.providesNavigator(fragment, factory));
  }
}
