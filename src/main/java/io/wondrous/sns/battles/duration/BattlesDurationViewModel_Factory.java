/*
 * Supplies BattlesDurationViewModel instances to Dagger from three providers: a configuration
 * repository, a profile repository and a last-chosen time-option preference. get pulls one value
 * from each provider on every call and hands them to newInstance, which calls the view model
 * constructor with them in the same order. create wraps the providers in a new factory.
 */
package io.wondrous.sns.battles.duration;

import io.wondrous.sns.battles.prefs.BattlesLastChosenTimeOptionPreference;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BattlesDurationViewModel_Factory implements Factory<BattlesDurationViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<BattlesLastChosenTimeOptionPreference> lastChosenTimeOptionPreferenceProvider;

  public BattlesDurationViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<BattlesLastChosenTimeOptionPreference> lastChosenTimeOptionPreferenceProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.lastChosenTimeOptionPreferenceProvider = lastChosenTimeOptionPreferenceProvider;
  }

  /**
   * Every call reads each provider once. Whether repositories are shared between view models
   * depends on the providers themselves, and this factory caches nothing.
   */
  @Override
  public BattlesDurationViewModel get() {
    return newInstance(configRepositoryProvider.get(), profileRepositoryProvider.get(), lastChosenTimeOptionPreferenceProvider.get());
  }

  /**
   * Static form of the constructor. It only stores the providers and calls none of them, so
   * nothing is resolved until get runs.
   */
  public static BattlesDurationViewModel_Factory create(Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<BattlesLastChosenTimeOptionPreference> lastChosenTimeOptionPreferenceProvider) {
    return new BattlesDurationViewModel_Factory(configRepositoryProvider, profileRepositoryProvider, lastChosenTimeOptionPreferenceProvider);
  }

  /**
   * get uses this, and other code can call it to build a view model from ready values. The
   * parameters go to the constructor unchanged, and each call creates a new instance.
   */
  public static BattlesDurationViewModel newInstance(ConfigRepository configRepository,
      SnsProfileRepository profileRepository,
      BattlesLastChosenTimeOptionPreference lastChosenTimeOptionPreference) {
    return new BattlesDurationViewModel(configRepository, profileRepository, lastChosenTimeOptionPreference);
  }
}
