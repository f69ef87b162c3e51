/*
 * Builds the NavigationController for the show announcement. get() takes a Fragment and a
 * NavigationController.Factory from its two providers and hands them to
 * ShowAnnouncement.Module.providesNavigation. No result is cached, so each get() call runs the
 * module method again with whatever the providers return at that moment.
 */
package io.wondrous.sns.announcements.show;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShowAnnouncement_Module_ProvidesNavigationFactory implements Factory<NavigationController> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<NavigationController.Factory> factoryProvider;

  public ShowAnnouncement_Module_ProvidesNavigationFactory(
      Provider<Fragment> fragmentProvider, Provider<NavigationController.Factory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public NavigationController get() {
    return providesNavigation(fragmentProvider.get(), factoryProvider.get());
  }

  public static ShowAnnouncement_Module_ProvidesNavigationFactory create(
      Provider<Fragment> fragmentProvider, Provider<NavigationController.Factory> factoryProvider) {
    return new ShowAnnouncement_Module_ProvidesNavigationFactory(fragmentProvider, factoryProvider);
  }

  /**
   * A null result from the module method is turned into a NullPointerException here.
   */
  public static NavigationController providesNavigation(Fragment fragment,
      NavigationController.Factory factory) {
    return Preconditions.checkNotNullFromProvides(ShowAnnouncement.Module.providesNavigation(fragment, factory));
  }
}
