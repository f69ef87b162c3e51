/*
 * Supplies the payment type bound by SnsIapPayment.Module by forwarding to that module's method.
 * With no state of its own, the factory is kept as one shared instance.
 */
package io.wondrous.sns.payments.iap;

import io.wondrous.sns.data.model.payments.PaymentType;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsIapPayment_Module_ProvidePaymentTypeFactory implements Factory<PaymentType> {
  @Override
  public PaymentType get() {
    return providePaymentType();
  }

  public static SnsIapPayment_Module_ProvidePaymentTypeFactory create() {
    // The holder class creates the singleton lazily on first use, with thread-safety coming from
    // JVM class initialisation.
    return InstanceHolder.INSTANCE;
  }

  public static PaymentType providePaymentType() {
    // NullPointerException is raised if the module returns null.
    return Preconditions.checkNotNullFromProvides(SnsIapPayment.Module.providePaymentType());
  }

  private static final class InstanceHolder {
    private static final SnsIapPayment_Module_ProvidePaymentTypeFactory INSTANCE = new SnsIapPayment_Module_ProvidePaymentTypeFactory();
  }
}
