/*
 * Dagger factory for the currency name resource id. get takes the RechargeFeature from its
 * provider, asks the recharge module for the int id and boxes it to Integer.
 */
package sns.payments.google.recharge;

import javax.inject.Provider;

import sns.economy.RechargeFeature;

import dagger.internal.Factory;

public final class CurrencyNameResourceProvider implements Factory {
  private final Provider economyManagerProvider;

  public CurrencyNameResourceProvider(Provider economyManagerProvider) {
    this.economyManagerProvider = economyManagerProvider;
  }

  @Override
  public Integer get() {
    return provideCurrencyNameResource(((RechargeFeature) economyManagerProvider.get()));
  }

  public static CurrencyNameResourceProvider create(Provider economyManagerProvider) {
    return new CurrencyNameResourceProvider(economyManagerProvider);
  }

  /**
   * Static form that the component also reaches directly. No null check applies because the result
   * is a primitive int.
   */
  public static int provideCurrencyNameResource(RechargeFeature economyManager) {
    return GoogleRechargeComponent.ProvideModule.INSTANCE.providesCurrencyNameResource(economyManager);
  }
}
