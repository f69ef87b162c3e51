/*
 * Supplies OverlayQueueViewModel instances through the dagger Factory interface. The three
 * providers are stored at construction. Each get() call asks every provider for a value and passes
 * the values, in constructor order, to newInstance, which builds a fresh view model.
 */
package io.wondrous.sns.broadcast;

import io.wondrous.sns.broadcast.newgifterbonus.NewGifterBonusOverlayPreference;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OverlayQueueViewModel_Factory implements Factory<OverlayQueueViewModel> {
  private final Provider<ConfigRepository> configProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<NewGifterBonusOverlayPreference> preferenceProvider;

  public OverlayQueueViewModel_Factory(Provider<ConfigRepository> configProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<NewGifterBonusOverlayPreference> preferenceProvider) {
    this.configProvider = configProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.preferenceProvider = preferenceProvider;
  }

  /**
   * Nothing is cached: two get() calls yield two view models, though the repositories inside may
   * be shared if their providers return the same object.
   */
  @Override
  public OverlayQueueViewModel get() {
    return newInstance(configProvider.get(), profileRepositoryProvider.get(), preferenceProvider.get());
  }

  public static OverlayQueueViewModel_Factory create(Provider<ConfigRepository> configProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<NewGifterBonusOverlayPreference> preferenceProvider) {
    return new OverlayQueueViewModel_Factory(configProvider, profileRepositoryProvider, preferenceProvider);
  }

  public static OverlayQueueViewModel newInstance(ConfigRepository configRepository,
      SnsProfileRepository profileRepository, NewGifterBonusOverlayPreference preference) {
    return new OverlayQueueViewModel(configRepository, profileRepository, preference);
  }
}
