/*
 * Builds a GuestNavigationViewModel by calling its constructor with a ConfigRepository,
 * SnsAppSpecifics and GuestJoinCalloutPreference. get() reads all three providers and passes the
 * values to newInstance, so every get() makes a new view model object. newInstance serves callers
 * that already hold the three values.
 */
package io.wondrous.sns.broadcast.guest.navigation;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.broadcast.guest.prefs.GuestJoinCalloutPreference;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GuestNavigationViewModel_Factory implements Factory {
  /**
   * Providers for the three constructor arguments, kept in constructor order; none is read until
   * get() runs.
   */
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<GuestJoinCalloutPreference> guestJoinCalloutPrefsProvider;

  public GuestNavigationViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<GuestJoinCalloutPreference> guestJoinCalloutPrefsProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.guestJoinCalloutPrefsProvider = guestJoinCalloutPrefsProvider;
  }

  public static GuestNavigationViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<GuestJoinCalloutPreference> guestJoinCalloutPrefsProvider) {
    return new GuestNavigationViewModel_Factory(configRepositoryProvider, appSpecificsProvider, guestJoinCalloutPrefsProvider);
  }

  public static GuestNavigationViewModel newInstance(ConfigRepository configRepository,
      SnsAppSpecifics appSpecifics, GuestJoinCalloutPreference guestJoinCalloutPrefs) {
    // No null check is applied here, since a constructor call cannot yield null.
    return new GuestNavigationViewModel(configRepository, appSpecifics, guestJoinCalloutPrefs);
  }

  @Override
  public GuestNavigationViewModel get() {
    // Providers are read in argument order, config repository first; if one throws, no view model
    // is built.
    return newInstance(configRepositoryProvider.get(), appSpecificsProvider.get(), guestJoinCalloutPrefsProvider.get());
  }
}
