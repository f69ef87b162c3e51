/*
 * Supplies the device's locale strings as a List by reading a Fragment from its provider and
 * passing it to ScheduledShows.Module.providesDeviceLocales. The static providesDeviceLocales does
 * the delegation and null check, and get() only feeds it the provider's fragment.
 */
package io.wondrous.sns.scheduledshows.di;

import androidx.fragment.app.Fragment;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduledShows_Module_ProvidesDeviceLocalesFactory implements Factory<List<String>> {
  private final Provider<Fragment> fragmentProvider;

  public ScheduledShows_Module_ProvidesDeviceLocalesFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public List<String> get() {
    // The list is rebuilt from the current fragment on each call and is not stored.
    return providesDeviceLocales(fragmentProvider.get());
  }

  public static ScheduledShows_Module_ProvidesDeviceLocalesFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ScheduledShows_Module_ProvidesDeviceLocalesFactory(fragmentProvider);
  }

  public static List<String> providesDeviceLocales(Fragment fragment) {
    // checkNotNull makes a null list from the module throw a NullPointerException.
    return Preconditions.checkNotNull(ScheduledShows.Module.providesDeviceLocales(fragment));
  }
}
