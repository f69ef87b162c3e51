/*
 * Supplies FavoriteMarqueeCalloutPreference instances for dependency injection, building each one
 * from the SharedPreferences and SnsClock providers. The static create method only stores the
 * providers, and nothing is fetched until get() runs.
 */
package io.wondrous.sns.favorite.marquee;

import android.content.SharedPreferences;

import io.wondrous.sns.util.SnsClock;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FavoriteMarqueeCalloutPreference_Factory implements Factory<FavoriteMarqueeCalloutPreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SnsClock> clockProvider;

  public FavoriteMarqueeCalloutPreference_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<SnsClock> clockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public FavoriteMarqueeCalloutPreference get() {
    // Each call constructs a new preference object and queries both providers again, so any
    // sharing is left to the providers.
    return new FavoriteMarqueeCalloutPreference(preferencesProvider.get(), clockProvider.get());
  }

  public static Factory<FavoriteMarqueeCalloutPreference> create(
      Provider<SharedPreferences> preferencesProvider, Provider<SnsClock> clockProvider) {
    return new FavoriteMarqueeCalloutPreference_Factory(preferencesProvider, clockProvider);
  }
}
