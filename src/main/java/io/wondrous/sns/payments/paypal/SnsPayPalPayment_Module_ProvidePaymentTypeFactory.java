package io.wondrous.sns.payments.paypal;

import io.wondrous.sns.data.model.payments.PaymentType;

import unnamed.jc8;
import unnamed.od3;

public final class SnsPayPalPayment_Module_ProvidePaymentTypeFactory implements od3<PaymentType> {
  @Override
  public PaymentType get() {
    return providePaymentType();
  }

  public static SnsPayPalPayment_Module_ProvidePaymentTypeFactory create() {
    // The class keeps no state, so one instance is shared by every caller. The holder creates it
    // on the first call to create().
    return InstanceHolder.INSTANCE;
  }

  public static PaymentType providePaymentType() {
    return jc8.e(SnsPayPalPayment.Module.providePaymentType());
  }

  private static final class InstanceHolder {
    private static final SnsPayPalPayment_Module_ProvidePaymentTypeFactory INSTANCE = new SnsPayPalPayment_Module_ProvidePaymentTypeFactory();
  }
}
