/*
 * Supplies DateNightLiveTabAnimationPreference objects backed by SharedPreferences; get reads the
 * preferences from the one stored provider and passes them to newInstance, which constructs the
 * wrapper directly.
 */
package io.wondrous.sns.nextdate.datenight.prefs;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * A {@link Factory} generated for {@link DateNightLiveTabAnimationPreference}.
 *
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DateNightLiveTabAnimationPreference_Factory implements Factory<DateNightLiveTabAnimationPreference> {
  private final Provider<SharedPreferences> preferenceProvider;

  public DateNightLiveTabAnimationPreference_Factory(
      Provider<SharedPreferences> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public DateNightLiveTabAnimationPreference get() {
    // The provider is consulted on every get and a new wrapper is built each time; newInstance can
    // also be called directly by code that already has the SharedPreferences.
    return newInstance(preferenceProvider.get());
  }

  public static DateNightLiveTabAnimationPreference_Factory create(
      Provider<SharedPreferences> preferenceProvider) {
    return new DateNightLiveTabAnimationPreference_Factory(preferenceProvider);
  }

  public static DateNightLiveTabAnimationPreference newInstance(SharedPreferences preference) {
    return new DateNightLiveTabAnimationPreference(preference);
  }
}
