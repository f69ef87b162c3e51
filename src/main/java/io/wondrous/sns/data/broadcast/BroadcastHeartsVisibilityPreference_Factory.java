/*
 * Builds BroadcastHeartsVisibilityPreference objects from SharedPreferences. create() wraps a
 * provider in a factory, get() asks that provider for preferences on each call and passes them to
 * newInstance(), and newInstance() builds the object straight from a preferences instance.
 */
package io.wondrous.sns.data.broadcast;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BroadcastHeartsVisibilityPreference_Factory implements Factory {
  private final Provider<SharedPreferences> preferencesProvider;

  public BroadcastHeartsVisibilityPreference_Factory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BroadcastHeartsVisibilityPreference get() {
    // Each get() call makes a new preference object, so callers do not share one instance through
    // this factory.
    return newInstance(preferencesProvider.get());
  }

  public static BroadcastHeartsVisibilityPreference_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new BroadcastHeartsVisibilityPreference_Factory(preferencesProvider);
  }

  public static BroadcastHeartsVisibilityPreference newInstance(SharedPreferences preferences) {
    return new BroadcastHeartsVisibilityPreference(preferences);
  }
}
