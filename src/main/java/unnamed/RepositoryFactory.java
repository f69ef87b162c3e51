/*
 * Dagger factory for GetBalanceUseCase: get() resolves the economy, the currency formatter and the
 * config repository, in that order, and passes them to the use case's constructor. No instance is
 * cached, so each get() builds a new use case.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.economy.SnsEconomy;
import javax.inject.Provider;
import sns.economy.currency.CurrencyFormatter;
import sns.economy.usecase.GetBalanceUseCase;
import dagger.internal.Factory;

/**
 * Creates a new {@link GetBalanceUseCase}, the formatted balance shown above the products, on each
 * get().
 */
public final class RepositoryFactory implements Factory<GetBalanceUseCase> {
    /**
     * Held as providers, so nothing is resolved until get() runs.
     */
    private final Provider<SnsEconomy> economyProvider;
    private final Provider<CurrencyFormatter> currencyFormatterProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;

    /**
     * Only stores the providers; create() is the static equivalent.
     */
    public RepositoryFactory(Provider<SnsEconomy> economyProvider, Provider<CurrencyFormatter> currencyFormatterProvider, Provider<ConfigRepository> configRepositoryProvider) {
        this.economyProvider = economyProvider;
        this.currencyFormatterProvider = currencyFormatterProvider;
        this.configRepositoryProvider = configRepositoryProvider;
    }

    public static RepositoryFactory create(Provider<SnsEconomy> economyProvider, Provider<CurrencyFormatter> currencyFormatterProvider, Provider<ConfigRepository> configRepositoryProvider) {
        return new RepositoryFactory(economyProvider, currencyFormatterProvider, configRepositoryProvider);
    }

    /**
     * Static path for callers that already hold the three dependencies; the argument order matches
     * the use case's constructor.
     */
    public static GetBalanceUseCase newInstance(SnsEconomy economy, CurrencyFormatter currencyFormatter, ConfigRepository configRepository) {
        return new GetBalanceUseCase(economy, currencyFormatter, configRepository);
    }

    @Override
    public GetBalanceUseCase get() {
        return newInstance(economyProvider.get(), currencyFormatterProvider.get(), configRepositoryProvider.get());
    }
}
