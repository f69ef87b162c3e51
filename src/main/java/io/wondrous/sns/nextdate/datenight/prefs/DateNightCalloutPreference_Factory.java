/*
 * Supplies DateNightCalloutPreference objects wrapped around a SharedPreferences instance taken
 * from the stored provider; get delegates to the static newInstance, which wraps whatever
 * preferences it is given.
 */
package io.wondrous.sns.nextdate.datenight.prefs;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * A {@link Factory} generated for {@link DateNightCalloutPreference}.
 *
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DateNightCalloutPreference_Factory implements Factory<DateNightCalloutPreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DateNightCalloutPreference_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DateNightCalloutPreference get() {
    // Each call asks the provider again and constructs a fresh preference object, even if the
    // provider hands back the same SharedPreferences.
    return newInstance(preferencesProvider.get());
  }

  public static DateNightCalloutPreference_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new DateNightCalloutPreference_Factory(preferencesProvider);
  }

  public static DateNightCalloutPreference newInstance(SharedPreferences preferences) {
    return new DateNightCalloutPreference(preferences);
  }
}
