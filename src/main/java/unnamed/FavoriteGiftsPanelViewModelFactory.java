/*
 * Builds FavoriteGiftsPanelViewModel instances from four injected providers plus a GiftSource the
 * caller passes on each call. get resolves every provider at the moment of the call, so each view
 * model receives whatever instances the providers return then. create and newInstance are static
 * shortcuts that build the factory and the view model directly.
 */
package unnamed;

import android.content.SharedPreferences;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.model.gifts.GiftSource;

import javax.inject.Provider;

import sns.live.gifts.favorite.FavoriteGiftsPanelViewModel;
import sns.live.gifts.favorite.FavoriteGiftsShowDragDropPreference;

public final class FavoriteGiftsPanelViewModelFactory {
  private final Provider<ConfigRepository> configRepository;

  private final Provider<GiftsRepository> giftsRepository;

  private final Provider<FavoriteGiftsShowDragDropPreference> preference;

  private final Provider<SharedPreferences> preferences;

  /**
   * Takes the gifts provider before the config provider, the reverse of the field order; create
   * passes its arguments through in this same order.
   */
  public FavoriteGiftsPanelViewModelFactory(Provider<GiftsRepository> giftsRepository, Provider<ConfigRepository> configRepository, Provider<FavoriteGiftsShowDragDropPreference> preference, Provider<SharedPreferences> preferences) {
    this.giftsRepository = giftsRepository;
    this.configRepository = configRepository;
    this.preference = preference;
    this.preferences = preferences;
  }

  /**
   * Takes the GiftSource as an argument, so a source must be supplied every time; nothing is
   * cached between calls.
   */
  public FavoriteGiftsPanelViewModel get(GiftSource source) {
    return newInstance(giftsRepository.get(), configRepository.get(), source, preference.get(), preferences.get());
  }

  public static FavoriteGiftsPanelViewModelFactory create(Provider<GiftsRepository> giftsRepository, Provider<ConfigRepository> configRepository, Provider<FavoriteGiftsShowDragDropPreference> preference, Provider<SharedPreferences> preferences) {
    return new FavoriteGiftsPanelViewModelFactory(giftsRepository, configRepository, preference, preferences);
  }

  public static FavoriteGiftsPanelViewModel newInstance(GiftsRepository giftsRepository,
      ConfigRepository configRepository, GiftSource source,
      FavoriteGiftsShowDragDropPreference preference, SharedPreferences preferences) {
    return new FavoriteGiftsPanelViewModel(giftsRepository, configRepository, source, preference, preferences);
  }
}
