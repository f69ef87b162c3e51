/*
 * A Dagger factory whose get builds a new FavoriteGiftsShowDragDropPreference around the
 * SharedPreferences taken from its provider. create matches the constructor, and provideInstance
 * builds one directly from a SharedPreferences.
 */
package unnamed;

import android.content.SharedPreferences;

import javax.inject.Provider;

import sns.live.gifts.favorite.FavoriteGiftsShowDragDropPreference;
import dagger.internal.Factory;

public final class FavoriteGiftsShowDragDropPreferenceFactory
    implements Factory {
  private final Provider preferencesProvider;

  public FavoriteGiftsShowDragDropPreferenceFactory(Provider preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static FavoriteGiftsShowDragDropPreferenceFactory create(Provider provider) {
    return new FavoriteGiftsShowDragDropPreferenceFactory(provider);
  }

  public static FavoriteGiftsShowDragDropPreference provideInstance(SharedPreferences preferences) {
    return new FavoriteGiftsShowDragDropPreference(preferences);
  }

  @Override
  public FavoriteGiftsShowDragDropPreference get() {
    // The provider is raw, so if it yields anything other than SharedPreferences this cast fails
    // with ClassCastException.
    return provideInstance((SharedPreferences) this.preferencesProvider.get());
  }
}
