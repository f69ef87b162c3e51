/*
 * Gives Dagger the PAYPAL payment type by forwarding to the module method. The factory has no
 * state, so a single instance is reused for every request.
 */
package io.wondrous.sns.payments.paypal;

import io.wondrous.sns.data.model.payments.PaymentType;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsPayPalPayment_Module_ProvidePaymentTypeFactory implements Factory<PaymentType> {
  @Override
  public PaymentType get() {
    return providePaymentType();
  }

  public static SnsPayPalPayment_Module_ProvidePaymentTypeFactory create() {
    // The singleton lives in a holder class, so it is built lazily on first access and safely
    // across threads.
    return InstanceHolder.INSTANCE;
  }

  public static PaymentType providePaymentType() {
    // Throws NullPointerException if the module produces null.
    return Preconditions.checkNotNullFromProvides(SnsPayPalPayment.Module.providePaymentType());
  }

  private static final class InstanceHolder {
    private static final SnsPayPalPayment_Module_ProvidePaymentTypeFactory INSTANCE = new SnsPayPalPayment_Module_ProvidePaymentTypeFactory();
  }
}
