/*
 * Dagger factory that builds a GetBalanceInfoUseCase from SnsEconomy, RechargeFeature and
 * ConfigRepository instances drawn from three providers. get reads each provider on every call and
 * constructs a new use case, so nothing is cached here. create only wraps the providers, and
 * newUseCase builds directly from ready instances.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.economy.SnsEconomy;

import javax.inject.Provider;

import sns.economy.RechargeFeature;
import sns.economy.usecase.GetBalanceInfoUseCase;
import dagger.internal.Factory;

public final class GetBalanceInfoUseCaseFactory implements Factory {
    private final Provider economyProvider;
    private final Provider balanceSourceProvider;
    private final Provider configProvider;

    public GetBalanceInfoUseCaseFactory(Provider economyProvider, Provider balanceSourceProvider, Provider configProvider) {
        this.economyProvider = economyProvider;
        this.balanceSourceProvider = balanceSourceProvider;
        this.configProvider = configProvider;
    }

    @Override
    public GetBalanceInfoUseCase get() {
        // Provider values are raw and cast here. A provider yielding another type fails with
        // ClassCastException at this call.
        return newUseCase(((SnsEconomy) economyProvider.get()), ((RechargeFeature) balanceSourceProvider.get()), ((ConfigRepository) configProvider.get()));
    }

    public static GetBalanceInfoUseCaseFactory create(Provider economyProvider, Provider balanceSourceProvider, Provider configProvider) {
        return new GetBalanceInfoUseCaseFactory(economyProvider, balanceSourceProvider, configProvider);
    }

    public static GetBalanceInfoUseCase newUseCase(SnsEconomy economy, RechargeFeature balanceSource, ConfigRepository configRepository) {
        return new GetBalanceInfoUseCase(economy, balanceSource, configRepository);
    }
}
