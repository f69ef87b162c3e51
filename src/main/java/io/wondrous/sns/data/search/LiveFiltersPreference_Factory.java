/*
 * Dagger factory that builds LiveFiltersPreference from SharedPreferences. The provider stays
 * unresolved until get(), which reads it once per call and passes the value to newInstance.
 * create() and the public constructor give the same factory, and newInstance() serves callers that
 * already hold the preferences.
 */
package io.wondrous.sns.data.search;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveFiltersPreference_Factory implements Factory<LiveFiltersPreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LiveFiltersPreference_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LiveFiltersPreference get() {
    return newInstance(preferencesProvider.get());
  }

  public static LiveFiltersPreference_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LiveFiltersPreference_Factory(preferencesProvider);
  }

  public static LiveFiltersPreference newInstance(SharedPreferences preferences) {
    return new LiveFiltersPreference(preferences);
  }
}
