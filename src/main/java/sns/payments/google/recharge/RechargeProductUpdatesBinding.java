/*
 * Binds a PaymentProductUpdatesUseCase by handing a product updates factory and a recharge menu
 * source to GoogleRechargeMenuModule. A null result from the module raises NullPointerException
 * instead of being returned.
 */
package sns.payments.google.recharge;

import io.wondrous.sns.economy.RechargeMenuSource;

import sns.payments.data.PaymentProductUpdatesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RechargeProductUpdatesBinding implements Factory<PaymentProductUpdatesUseCase> {
  public static PaymentProductUpdatesUseCase bindPaymentProductUpdates(
      PaymentProductUpdatesUseCase.Factory productUpdatesFactory, RechargeMenuSource rechargeMenuSource) {
    return Preconditions.checkNotNullFromProvides(GoogleRechargeMenuModule.INSTANCE
        .bindsPaymentProductUpdates(productUpdatesFactory, rechargeMenuSource));
  }
}
