/*
 * Static helper that turns a currency name resource id into a CurrencyNameProvider through the
 * recharge module, throwing NullPointerException if the module returns null.
 */
package sns.payments.google.recharge;

import sns.economy.currency.CurrencyNameProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CurrencyNameFactory implements Factory {
  public static CurrencyNameProvider provideCurrencyName(int currencyNameResource) {
    return Preconditions.checkNotNullFromProvides(GoogleRechargeComponent.ProvideModule.INSTANCE.providesCurrencyName(currencyNameResource));
  }
}
