package sns.payments.google.recharge;

import sns.economy.currency.CurrencyNameProvider;

import unnamed.Factory;
import unnamed.NonNullChecker;

public abstract class CurrencyNameFactory implements Factory {
  /**
   * The resource id comes from providesCurrencyNameResource. A null provider from the module is
   * rejected.
   */
  public static CurrencyNameProvider provideCurrencyName(int currencyNameResource) {
    return NonNullChecker.requireNonNullFromProvides(GoogleRechargeComponent.ProvideModule.INSTANCE.providesCurrencyName(currencyNameResource));
  }
}
