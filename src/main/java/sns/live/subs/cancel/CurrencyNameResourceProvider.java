/*
 * Supplies the currency name resource id. Each get() hands a RechargeFeature from the held
 * provider to the cancel module. The id is a primitive int, so no null check is applied.
 */
package sns.live.subs.cancel;

import javax.inject.Provider;

import sns.economy.RechargeFeature;

import dagger.internal.Factory;

public final class CurrencyNameResourceProvider implements Factory {
    private final Provider<RechargeFeature> currencyProvider;

    public CurrencyNameResourceProvider(Provider<RechargeFeature> provider) {
        this.currencyProvider = provider;
    }

    public static CurrencyNameResourceProvider create(Provider<RechargeFeature> provider) {
        return new CurrencyNameResourceProvider(provider);
    }

    public static int provideCurrencyNameResource(RechargeFeature rechargeFeature) {
        return StreamerSubCancelModule.INSTANCE.providesCurrencyNameResource(rechargeFeature);
    }

    @Override
    public Integer get() {
        // The int result is autoboxed to Integer to match the Factory return type.
        return provideCurrencyNameResource((RechargeFeature) this.currencyProvider.get());
    }
}
