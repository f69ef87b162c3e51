/*
 * Supplies GetBalanceUseCase instances from three providers. create captures the providers, and
 * get() resolves economy, economy manager and config in that order, then passes them to the
 * module's provider method. Nothing is cached here, so each get() calls the module again.
 */
package sns.match.boost;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.economy.SnsEconomy;

import javax.inject.Provider;

import sns.economy.RechargeFeature;
import sns.economy.usecase.GetBalanceUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GetBalanceUseCaseFactory implements Factory<GetBalanceUseCase> {

  private final Provider<SnsEconomy> economyProvider;

  private final Provider<RechargeFeature> economyManagerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public GetBalanceUseCaseFactory(Provider<SnsEconomy> economyProvider,
      Provider<RechargeFeature> economyManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {

    this.economyProvider = economyProvider;
    this.economyManagerProvider = economyManagerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public GetBalanceUseCase get() {
    // All three providers are resolved on every call, so a provider that builds new objects yields
    // new inputs each time.
    return provideBalanceUseCase(economyProvider.get(), economyManagerProvider.get(), configRepositoryProvider.get());
  }

  public static GetBalanceUseCaseFactory create(Provider<SnsEconomy> economyProvider,
      Provider<RechargeFeature> economyManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {

    return new GetBalanceUseCaseFactory(economyProvider, economyManagerProvider, configRepositoryProvider);
  }

  /**
   * Can also be called directly without providers. A null from the module method raises
   * NullPointerException instead of being returned.
   */
  public static GetBalanceUseCase provideBalanceUseCase(SnsEconomy snsEconomy,
      RechargeFeature economyManager, ConfigRepository configRepository) {
    return Preconditions.checkNotNullFromProvides(MatchBoostModule.providesBalanceUseCase(snsEconomy, economyManager, configRepository));
  }
}
