/*
 * Turns an int resource id into a CurrencyNameProvider through ProvideModule and throws
 * NullPointerException on a null result; the component passes the id it derives from its
 * RechargeFeature.
 */
package sns.payments.purchase.flow.google;

import sns.economy.currency.CurrencyNameProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class CurrencyNameProviderFactory implements Factory<CurrencyNameProvider> {
  public static CurrencyNameProvider currencyName(int resource) {
    return Preconditions.checkNotNullFromProvides(GooglePurchaseFlowComponent.ProvideModule.INSTANCE.providesCurrencyName(resource));
  }
}
