/*
 * Builds a CurrencyFormatter from the RechargeFeature its provider returns, through
 * GooglePurchaseFlowComponent.ProvideModule. The class keeps no result, so each get() reads the
 * feature again and asks the module anew; a null formatter throws NullPointerException.
 */
package sns.payments.purchase.flow.google;

import javax.inject.Provider;

import sns.economy.RechargeFeature;
import sns.economy.currency.CurrencyFormatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CurrencyFormatterFactory implements Factory<CurrencyFormatter> {
  private final Provider<RechargeFeature> economyManagerProvider;

  public CurrencyFormatterFactory(Provider<RechargeFeature> economyManagerProvider) {
    this.economyManagerProvider = economyManagerProvider;
  }

  @Override
  public CurrencyFormatter get() {
    return currencyFormatter(economyManagerProvider.get());
  }

  public static CurrencyFormatterFactory create(
      Provider<RechargeFeature> economyManagerProvider) {
    return new CurrencyFormatterFactory(economyManagerProvider);
  }

  /**
   * Static entry point for callers that already hold the feature and need no provider.
   */
  public static CurrencyFormatter currencyFormatter(RechargeFeature economyManager) {
    return Preconditions.checkNotNullFromProvides(GooglePurchaseFlowComponent.ProvideModule.INSTANCE.providesCurrencyFormatter(economyManager));
  }
}
