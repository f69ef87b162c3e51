/*
 * Wraps the SharedPreferences from its provider in an SnsGiftsVersionPreference by calling
 * SnsChatModule.providesGiftsVersionPreference.
 */
package io.wondrous.sns.chat.di;

import android.content.SharedPreferences;

import io.wondrous.sns.chat.prefs.SnsGiftsVersionPreference;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsChatModule_ProvidesGiftsVersionPreferenceFactory implements Factory<SnsGiftsVersionPreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SnsChatModule_ProvidesGiftsVersionPreferenceFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SnsGiftsVersionPreference get() {
    // Every call yields a separate SnsGiftsVersionPreference, because the module constructs one
    // with new each time; values persist only through the preferences store.
    return providesGiftsVersionPreference(sharedPreferencesProvider.get());
  }

  public static SnsChatModule_ProvidesGiftsVersionPreferenceFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SnsChatModule_ProvidesGiftsVersionPreferenceFactory(sharedPreferencesProvider);
  }

  public static SnsGiftsVersionPreference providesGiftsVersionPreference(
      SharedPreferences sharedPreferences) {
    // Rejects a null from the module with NullPointerException instead of passing it on to the
    // injection site.
    return Preconditions.checkNotNullFromProvides(SnsChatModule.providesGiftsVersionPreference(sharedPreferences));
  }
}
