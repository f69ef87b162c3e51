/*
 * Supplies a ShoutoutsTooltipShownPreference by reading SharedPreferences from its provider and
 * passing the store to SnsChatModule.providesShoutoutsTooltipShownPreference.
 */
package io.wondrous.sns.chat.di;

import android.content.SharedPreferences;

import io.wondrous.sns.chat.shoutouts.ShoutoutsTooltipShownPreference;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsChatModule_ProvidesShoutoutsTooltipShownPreferenceFactory implements Factory<ShoutoutsTooltipShownPreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SnsChatModule_ProvidesShoutoutsTooltipShownPreferenceFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ShoutoutsTooltipShownPreference get() {
    // No instance is cached: each call builds a new wrapper around whatever store the provider
    // returns at that moment.
    return providesShoutoutsTooltipShownPreference(sharedPreferencesProvider.get());
  }

  public static SnsChatModule_ProvidesShoutoutsTooltipShownPreferenceFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SnsChatModule_ProvidesShoutoutsTooltipShownPreferenceFactory(sharedPreferencesProvider);
  }

  public static ShoutoutsTooltipShownPreference providesShoutoutsTooltipShownPreference(
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so the
    // injected field is never left null.
    return Preconditions.checkNotNullFromProvides(SnsChatModule.providesShoutoutsTooltipShownPreference(sharedPreferences));
  }
}
