/*
 * Wraps a SharedPreferences provider to produce GuestNewIconTooltipPreference objects. Each get()
 * pulls a value from the provider and passes it to newInstance, which calls the constructor,
 * giving a new preference object per call.
 */
package io.wondrous.sns.broadcast.guest.prefs;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GuestNewIconTooltipPreference_Factory implements Factory {
  /**
   * Read only inside get(), never at construction, so the preferences are resolved lazily.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public GuestNewIconTooltipPreference_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static GuestNewIconTooltipPreference_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new GuestNewIconTooltipPreference_Factory(preferencesProvider);
  }

  public static GuestNewIconTooltipPreference newInstance(SharedPreferences preferences) {
    return new GuestNewIconTooltipPreference(preferences);
  }

  @Override
  public GuestNewIconTooltipPreference get() {
    return newInstance(preferencesProvider.get());
  }
}
