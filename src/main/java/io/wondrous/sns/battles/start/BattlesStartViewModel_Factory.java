/*
 * Builds BattlesStartViewModel instances for Dagger from a battles repository and a configuration
 * repository. get reads each provider once per call and passes the two values to newInstance,
 * which calls the constructor with them in that order.
 */
package io.wondrous.sns.battles.start;

import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BattlesStartViewModel_Factory implements Factory<BattlesStartViewModel> {
  private final Provider<BattlesRepository> battlesRepositoryProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  public BattlesStartViewModel_Factory(Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<ConfigRepository> configRepoProvider) {
    this.battlesRepositoryProvider = battlesRepositoryProvider;
    this.configRepoProvider = configRepoProvider;
  }

  /**
   * A new view model is constructed on each call, and this class keeps no instance between calls.
   */
  @Override
  public BattlesStartViewModel get() {
    return newInstance(battlesRepositoryProvider.get(), configRepoProvider.get());
  }

  public static BattlesStartViewModel_Factory create(
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<ConfigRepository> configRepoProvider) {
    return new BattlesStartViewModel_Factory(battlesRepositoryProvider, configRepoProvider);
  }

  /**
   * Builds a view model from ready repositories without any providers. The arguments go to the
   * constructor unchanged and unchecked.
   */
  public static BattlesStartViewModel newInstance(BattlesRepository battlesRepository,
      ConfigRepository configRepo) {
    return new BattlesStartViewModel(battlesRepository, configRepo);
  }
}
