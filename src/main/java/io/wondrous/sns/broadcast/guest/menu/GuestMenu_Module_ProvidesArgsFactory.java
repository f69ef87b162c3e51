/*
 * Supplies GuestMenuArgs for injection. get takes the Fragment from its provider and delegates to
 * GuestMenu.Module.providesArgs. The static providesArgs wraps that call so a null result throws a
 * NullPointerException instead of being injected.
 */
package io.wondrous.sns.broadcast.guest.menu;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuestMenu_Module_ProvidesArgsFactory implements Factory<GuestMenuArgs> {
  private final Provider<Fragment> fragmentProvider;

  public GuestMenu_Module_ProvidesArgsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public GuestMenuArgs get() {
    return providesArgs(fragmentProvider.get());
  }

  public static GuestMenu_Module_ProvidesArgsFactory create(Provider<Fragment> fragmentProvider) {
    return new GuestMenu_Module_ProvidesArgsFactory(fragmentProvider);
  }

  public static GuestMenuArgs providesArgs(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(GuestMenu.Module.providesArgs(fragment));
  }
}
