/*
 * Supplies the currency-name resource id for the offers module: get() pulls a RechargeFeature from
 * the provider, passes it to PaymentOfferModule, and boxes the int result as an Integer.
 */
package sns.payments.offers;

import javax.inject.Provider;

import sns.economy.RechargeFeature;

import dagger.internal.Factory;

public final class CurrencyNameResourceFactory implements Factory {
  private final Provider economyProvider;

  public CurrencyNameResourceFactory(Provider economyProvider) {
    this.economyProvider = economyProvider;
  }

  @Override
  public Integer get() {
    // The provider is raw, so its value is cast; a value that is not a RechargeFeature fails here
    // with ClassCastException.
    return currencyNameResource((RechargeFeature) economyProvider.get());
  }

  public static CurrencyNameResourceFactory create(Provider economyProvider) {
    return new CurrencyNameResourceFactory(economyProvider);
  }

  /**
   * The result is a primitive int, so unlike its sibling factories there is no null check.
   */
  public static int currencyNameResource(RechargeFeature economy) {
    return PaymentOfferModule.INSTANCE.providesCurrencyNameResource(economy);
  }
}
