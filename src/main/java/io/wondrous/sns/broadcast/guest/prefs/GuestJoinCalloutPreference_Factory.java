/*
 * Creates GuestJoinCalloutPreference objects around the SharedPreferences its single provider
 * supplies. get() reads the provider and constructs a new preference object on every call.
 * newInstance does the same for a SharedPreferences already in hand.
 */
package io.wondrous.sns.broadcast.guest.prefs;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GuestJoinCalloutPreference_Factory implements Factory {
  private final Provider<SharedPreferences> preferencesProvider;

  public GuestJoinCalloutPreference_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static GuestJoinCalloutPreference_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new GuestJoinCalloutPreference_Factory(preferencesProvider);
  }

  public static GuestJoinCalloutPreference newInstance(SharedPreferences preferences) {
    // No null check is applied, since a constructor call cannot return null.
    return new GuestJoinCalloutPreference(preferences);
  }

  @Override
  public GuestJoinCalloutPreference get() {
    return newInstance(preferencesProvider.get());
  }
}
