/*
 * Factory for RechargeConfigViewModel that keeps one provider for each constructor argument and
 * resolves them only inside get. create builds the factory from those providers. newInstance is
 * the constructor call that get goes through, and it can be used alone with values already in
 * hand.
 */
package io.wondrous.sns.economy;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds RechargeConfigViewModel from three providers.
 */
public final class RechargeConfigViewModel_Factory implements Factory<RechargeConfigViewModel> {
  /**
   * Providers are stored rather than values, so nothing is resolved while the factory is
   * constructed.
   */
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsEconomy> economyProvider;

  private final Provider<SnsLogger> loggerProvider;

  public RechargeConfigViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsEconomy> economyProvider, Provider<SnsLogger> loggerProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.economyProvider = economyProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Every call resolves the three providers and constructs a new view model.
   */
  @Override
  public RechargeConfigViewModel get() {
    // Arguments are resolved in constructor order: config repository, economy, then logger.
    return newInstance(configRepositoryProvider.get(), economyProvider.get(), loggerProvider.get());
  }

  public static RechargeConfigViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsEconomy> economyProvider,
      Provider<SnsLogger> loggerProvider) {
    // Same as calling the constructor, offered as a static entry point.
    return new RechargeConfigViewModel_Factory(configRepositoryProvider, economyProvider, loggerProvider);
  }

  public static RechargeConfigViewModel newInstance(ConfigRepository configRepository,
      SnsEconomy economy, SnsLogger logger) {
    // Performs no provider lookups; the given values go straight into the constructor.
    return new RechargeConfigViewModel(configRepository, economy, logger);
  }
}
