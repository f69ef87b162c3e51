/*
 * Builds BattlesSkipViewModel instances for Dagger. get reads the battles repository provider once
 * per call and passes the result to newInstance, which runs the view model constructor.
 */
package io.wondrous.sns.battles.skip;

import io.wondrous.sns.data.BattlesRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BattlesSkipViewModel_Factory implements Factory<BattlesSkipViewModel> {
  private final Provider<BattlesRepository> battlesRepositoryProvider;

  public BattlesSkipViewModel_Factory(Provider<BattlesRepository> battlesRepositoryProvider) {
    this.battlesRepositoryProvider = battlesRepositoryProvider;
  }

  /**
   * Each call constructs a new view model, and its repository is whatever the provider returns at
   * that moment.
   */
  @Override
  public BattlesSkipViewModel get() {
    return newInstance(battlesRepositoryProvider.get());
  }

  public static BattlesSkipViewModel_Factory create(
      Provider<BattlesRepository> battlesRepositoryProvider) {
    return new BattlesSkipViewModel_Factory(battlesRepositoryProvider);
  }

  public static BattlesSkipViewModel newInstance(BattlesRepository battlesRepository) {
    return new BattlesSkipViewModel(battlesRepository);
  }
}
