/*
 * Supplies the scheduled-shows tab as a String that
 * ScheduledShows.Module.providesScheduledShowsTab derives from a Fragment taken from a provider.
 * Unlike the show-type factory, it rejects a null result.
 */
package io.wondrous.sns.scheduledshows.di;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduledShows_Module_ProvidesScheduledShowsTabFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public ScheduledShows_Module_ProvidesScheduledShowsTabFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // The provider is queried each time, and the string is not cached.
    return providesScheduledShowsTab(fragmentProvider.get());
  }

  public static ScheduledShows_Module_ProvidesScheduledShowsTabFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ScheduledShows_Module_ProvidesScheduledShowsTabFactory(fragmentProvider);
  }

  public static String providesScheduledShowsTab(Fragment fragment) {
    // A null tab value from the module throws a NullPointerException here.
    return Preconditions.checkNotNull(ScheduledShows.Module.providesScheduledShowsTab(fragment));
  }
}
