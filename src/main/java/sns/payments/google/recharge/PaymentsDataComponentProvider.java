/*
 * Dagger factory that builds a GooglePaymentsDataComponent from four inputs: Context,
 * SnsDataComponent, SnsGoogleBilling and SnsLogger. get reads each provider and hands the values
 * to the recharge module's paymentsDataComponent. It caches nothing itself; the recharge component
 * wraps it in DoubleCheck so one data component is shared.
 */
package sns.payments.google.recharge;

import android.content.Context;

import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import sns.payments.data.google.GooglePaymentsDataComponent;
import sns.payments.google.billing.SnsGoogleBilling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentsDataComponentProvider implements Factory {
  private final Provider billingProvider;

  private final Provider contextProvider;

  private final Provider dataComponentProvider;

  private final Provider loggerProvider;

  /**
   * Parameters come in context, data component, billing, logger order, which create and the
   * recharge component follow. The fields are stored in a different sequence, which has no effect.
   */
  public PaymentsDataComponentProvider(Provider contextProvider, Provider dataComponentProvider,
      Provider billingProvider, Provider loggerProvider) {
    this.contextProvider = contextProvider;
    this.dataComponentProvider = dataComponentProvider;
    this.billingProvider = billingProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public GooglePaymentsDataComponent get() {
    // Providers are read in the module's parameter order, and each value is cast from the raw
    // provider type.
    return providePaymentsDataComponent(((Context) contextProvider.get()), ((SnsDataComponent) dataComponentProvider.get()), ((SnsGoogleBilling) billingProvider.get()), ((SnsLogger) loggerProvider.get()));
  }

  public static PaymentsDataComponentProvider create(Provider contextProvider,
                                                     Provider dataComponentProvider,
                                                     Provider billingProvider,
                                                     Provider loggerProvider) {
    return new PaymentsDataComponentProvider(contextProvider, dataComponentProvider, billingProvider, loggerProvider);
  }

  public static GooglePaymentsDataComponent providePaymentsDataComponent(Context context,
                                                                         SnsDataComponent dataComponent,
                                                                         SnsGoogleBilling billing,
                                                                         SnsLogger logger) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(GoogleRechargeComponent.ProvideModule.INSTANCE.paymentsDataComponent(context, dataComponent, billing, logger));
  }
}
