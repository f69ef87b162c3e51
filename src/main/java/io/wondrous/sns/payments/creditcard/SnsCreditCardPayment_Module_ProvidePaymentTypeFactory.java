/*
 * Hands Dagger the CREDIT_CARD payment type by delegating to the module method. The factory keeps
 * no state, so one shared instance serves every request.
 */
package io.wondrous.sns.payments.creditcard;

import io.wondrous.sns.data.model.payments.PaymentType;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsCreditCardPayment_Module_ProvidePaymentTypeFactory implements Factory<PaymentType> {
  @Override
  public PaymentType get() {
    return providePaymentType();
  }

  public static SnsCreditCardPayment_Module_ProvidePaymentTypeFactory create() {
    // InstanceHolder is initialised on first access, giving a lazily created singleton without
    // explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static PaymentType providePaymentType() {
    // Throws NullPointerException if the module ever returns null instead of passing it on.
    return Preconditions.checkNotNullFromProvides(SnsCreditCardPayment.Module.providePaymentType());
  }

  private static final class InstanceHolder {
    private static final SnsCreditCardPayment_Module_ProvidePaymentTypeFactory INSTANCE = new SnsCreditCardPayment_Module_ProvidePaymentTypeFactory();
  }
}
