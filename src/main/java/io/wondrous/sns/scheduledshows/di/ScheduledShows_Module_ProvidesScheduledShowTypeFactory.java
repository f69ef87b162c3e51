/*
 * Supplies the scheduled-show type as a String that
 * ScheduledShows.Module.providesScheduledShowType derives from a Fragment. The fragment comes from
 * a provider, and the result is not checked for null.
 */
package io.wondrous.sns.scheduledshows.di;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ScheduledShows_Module_ProvidesScheduledShowTypeFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public ScheduledShows_Module_ProvidesScheduledShowTypeFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // The fragment is fetched from the provider on every call, and nothing is cached.
    return providesScheduledShowType(fragmentProvider.get());
  }

  public static ScheduledShows_Module_ProvidesScheduledShowTypeFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ScheduledShows_Module_ProvidesScheduledShowTypeFactory(fragmentProvider);
  }

  public static String providesScheduledShowType(Fragment fragment) {
    // A null string from the module reaches the caller as is.
    return ScheduledShows.Module.providesScheduledShowType(fragment);
  }
}
