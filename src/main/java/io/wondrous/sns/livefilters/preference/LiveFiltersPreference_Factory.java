/*
 * Dagger factory for LiveFiltersPreference: get() takes SharedPreferences from the held provider
 * and hands it to newInstance, which calls the constructor, and create() wraps a provider in a new
 * factory.
 */
package io.wondrous.sns.livefilters.preference;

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
    // Builds a new preference object on each call and asks the provider afresh each time.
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
