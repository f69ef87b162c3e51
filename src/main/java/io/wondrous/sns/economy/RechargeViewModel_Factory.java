/*
 * The static create wraps a repository provider in this factory. Its get passes the provider's
 * repository to newInstance, and newInstance builds a view model directly from a repository when
 * no provider is involved.
 */
package io.wondrous.sns.economy;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds RechargeViewModel from the config repository provider.
 */
public final class RechargeViewModel_Factory implements Factory<RechargeViewModel> {
  /**
   * Resolved on each get rather than in the constructor, so the repository is fetched only when a
   * view model is built.
   */
  private final Provider<ConfigRepository> configRepositoryProvider;

  public RechargeViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  /**
   * Every call resolves the provider and constructs a new view model.
   */
  @Override
  public RechargeViewModel get() {
    return newInstance(configRepositoryProvider.get());
  }

  public static RechargeViewModel_Factory create(Provider<ConfigRepository> configRepositoryProvider) {
    return new RechargeViewModel_Factory(configRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository skip the provider.
   */
  public static RechargeViewModel newInstance(ConfigRepository configRepository) {
    return new RechargeViewModel(configRepository);
  }
}
