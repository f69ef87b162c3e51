/*
 * Dagger factory that constructs a new CashRewardViewModel on every get(), resolving the
 * ConfigRepository from its provider at that moment. create wraps a provider, and newInstance
 * builds directly from an already resolved repository.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import sns.cashreward.CashRewardViewModel;
import dagger.internal.Factory;

public final class CashRewardViewModel_Factory implements Factory {
    private final Provider configRepositoryProvider;

    public CashRewardViewModel_Factory(Provider configRepository) {
        this.configRepositoryProvider = configRepository;
    }

    @Override
    public CashRewardViewModel get() {
        // The provider is a raw type, so a provider of the wrong type fails here with
        // ClassCastException, not when the factory is created.
        return newInstance((ConfigRepository) this.configRepositoryProvider.get());
    }

    public static CashRewardViewModel_Factory create(Provider provider) {
        return new CashRewardViewModel_Factory(provider);
    }

    public static CashRewardViewModel newInstance(ConfigRepository configRepository) {
        return new CashRewardViewModel(configRepository);
    }
}
