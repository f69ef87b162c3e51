/*
 * Builds RewardViewModel instances for Dagger: it keeps one Provider per constructor dependency.
 * On each get call it pulls a value from each provider and passes them to the constructor in this
 * order: repository, app specifics, then item factory.
 */
package io.wondrous.sns.rewards;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.RewardRepository;
import io.wondrous.sns.rewards.rewarditem.RewardItem;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RewardViewModel_Factory implements Factory<RewardViewModel> {
  private final Provider<RewardRepository> rewardRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<RewardItem.Factory> factoryProvider;

  public RewardViewModel_Factory(Provider<RewardRepository> rewardRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<RewardItem.Factory> factoryProvider) {
    this.rewardRepositoryProvider = rewardRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RewardViewModel get() {
    // Each call constructs a new view model. Whether the dependencies are shared instances depends
    // on how their providers are scoped.
    return new RewardViewModel(rewardRepositoryProvider.get(), appSpecificsProvider.get(), factoryProvider.get());
  }

  public static Factory<RewardViewModel> create(Provider<RewardRepository> rewardRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<RewardItem.Factory> factoryProvider) {
    return new RewardViewModel_Factory(rewardRepositoryProvider, appSpecificsProvider, factoryProvider);
  }
}
