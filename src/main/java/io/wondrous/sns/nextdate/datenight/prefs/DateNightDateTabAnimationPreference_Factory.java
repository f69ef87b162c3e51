/*
 * Supplies DateNightDateTabAnimationPreference objects, each built around a SharedPreferences
 * instance: get takes the preferences from the stored provider and hands them to newInstance,
 * which calls the constructor.
 */
package io.wondrous.sns.nextdate.datenight.prefs;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * A {@link Factory} generated for {@link DateNightDateTabAnimationPreference}.
 *
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DateNightDateTabAnimationPreference_Factory implements Factory<DateNightDateTabAnimationPreference> {
  private final Provider<SharedPreferences> preferenceProvider;

  public DateNightDateTabAnimationPreference_Factory(
      Provider<SharedPreferences> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public DateNightDateTabAnimationPreference get() {
    // Nothing is cached here, so two calls give two distinct preference wrappers, which may share
    // one SharedPreferences if the provider returns the same instance.
    return newInstance(preferenceProvider.get());
  }

  public static DateNightDateTabAnimationPreference_Factory create(
      Provider<SharedPreferences> preferenceProvider) {
    return new DateNightDateTabAnimationPreference_Factory(preferenceProvider);
  }

  public static DateNightDateTabAnimationPreference newInstance(SharedPreferences preference) {
    return new DateNightDateTabAnimationPreference(preference);
  }
}
