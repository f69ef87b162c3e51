/*
 * Supplies the GOOGLE payment type by forwarding to the module method. The factory has no fields,
 * so a single lazily built instance is shared by every caller.
 */
package io.wondrous.sns.payments.google;

import io.wondrous.sns.data.model.payments.PaymentType;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsGooglePayment_Module_ProvidePaymentTypeFactory implements Factory<PaymentType> {
  @Override
  public PaymentType get() {
    return providePaymentType();
  }

  public static SnsGooglePayment_Module_ProvidePaymentTypeFactory create() {
    // The nested holder class delays construction until create() is first called, and the JVM's
    // class initialisation makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static PaymentType providePaymentType() {
    // Fails with NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(SnsGooglePayment.Module.providePaymentType());
  }

  private static final class InstanceHolder {
    private static final SnsGooglePayment_Module_ProvidePaymentTypeFactory INSTANCE = new SnsGooglePayment_Module_ProvidePaymentTypeFactory();
  }
}
