/*
 * Builds an SnsGiftsIconAnimatePreference around the SharedPreferences taken from its provider,
 * via SnsChatModule.providesGiftIconAnimatePreference.
 */
package io.wondrous.sns.chat.di;

import android.content.SharedPreferences;

import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsChatModule_ProvidesGiftIconAnimatePreferenceFactory implements Factory<SnsGiftsIconAnimatePreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SnsChatModule_ProvidesGiftIconAnimatePreferenceFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SnsGiftsIconAnimatePreference get() {
    // The module creates a new wrapper object on each call; wrappers share state only through the
    // preferences store, if the provider hands out the same one.
    return providesGiftIconAnimatePreference(sharedPreferencesProvider.get());
  }

  public static SnsChatModule_ProvidesGiftIconAnimatePreferenceFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SnsChatModule_ProvidesGiftIconAnimatePreferenceFactory(sharedPreferencesProvider);
  }

  public static SnsGiftsIconAnimatePreference providesGiftIconAnimatePreference(
      SharedPreferences sharedPreferences) {
    // Callers that already hold a store can skip the provider here; a null from the module still
    // raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(SnsChatModule.providesGiftIconAnimatePreference(sharedPreferences));
  }
}
