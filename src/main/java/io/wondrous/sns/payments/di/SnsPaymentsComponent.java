/*
 * Declares the injection entry points for four payment screens. Each inject overload fills one
 * fragment type's members. The overload is chosen by the argument's static type.
 */
package io.wondrous.sns.payments.di;

import io.wondrous.sns.payments.RechargeAccountFragment;
import io.wondrous.sns.payments.common.PaymentFragment;
import io.wondrous.sns.payments.creditcard.CreditCardPaymentFragment;
import io.wondrous.sns.payments.paypal.PayPalPaymentFragment;

public interface SnsPaymentsComponent {

    void inject(RechargeAccountFragment rechargeAccountFragment);

    void inject(PaymentFragment paymentFragment);

    void inject(CreditCardPaymentFragment creditCardPaymentFragment);

    void inject(PayPalPaymentFragment payPalPaymentFragment);
}
