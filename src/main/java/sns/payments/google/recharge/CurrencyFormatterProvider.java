/*
 * Dagger factory for CurrencyFormatter. Each get fetches the RechargeFeature from its provider and
 * asks the recharge module to build a formatter from it.
 */
package sns.payments.google.recharge;

import javax.inject.Provider;

import sns.economy.RechargeFeature;
import sns.economy.currency.CurrencyFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurrencyFormatterProvider implements Factory {
  private final Provider economyManagerProvider;

  public CurrencyFormatterProvider(Provider economyManagerProvider) {
    this.economyManagerProvider = economyManagerProvider;
  }

  @Override
  public CurrencyFormatter get() {
    return provideCurrencyFormatter(((RechargeFeature) economyManagerProvider.get()));
  }

  public static CurrencyFormatterProvider create(Provider economyManagerProvider) {
    return new CurrencyFormatterProvider(economyManagerProvider);
  }

  /**
   * If the module returns null, checkNotNullFromProvides throws NullPointerException instead of
   * passing null on.
   */
  public static CurrencyFormatter provideCurrencyFormatter(RechargeFeature economyManager) {
    return Preconditions.checkNotNullFromProvides(GoogleRechargeComponent.ProvideModule.INSTANCE.providesCurrencyFormatter(economyManager));
  }
}
