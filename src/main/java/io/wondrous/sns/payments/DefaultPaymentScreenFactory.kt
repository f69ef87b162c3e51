/*
 * Maps a payment screen implementation type to a new PaymentScreen instance, returning null for
 * any type it has no branch for so the caller can leave it out.
 */
package io.wondrous.sns.payments

import io.wondrous.sns.data.model.payments.PaymentTypeScreenImplType
import io.wondrous.sns.payments.creditcard.CreditCardNativePaymentScreen
import io.wondrous.sns.payments.creditcard.CreditCardWebPaymentScreen
import io.wondrous.sns.payments.google.GooglePaymentScreen
import io.wondrous.sns.payments.iap.IapPaymentScreen
import io.wondrous.sns.payments.paypal.PayPalPaymentScreen
import io.wondrous.sns.payments.paypal.PayPalWebPaymentScreen

class DefaultPaymentScreenFactory : PaymentScreen.Factory {
    /**
     * Each call builds a fresh screen object, so no screen instance is shared between callers.
     */
    override fun create(type: PaymentTypeScreenImplType): PaymentScreen? {
        return when (type) {
            PaymentTypeScreenImplType.CREDIT_CARD_WEB -> {
                CreditCardWebPaymentScreen()
            }
            PaymentTypeScreenImplType.CREDIT_CARD_NATIVE -> {
                CreditCardNativePaymentScreen()
            }
            PaymentTypeScreenImplType.PAYPAL_WEB -> {
                PayPalWebPaymentScreen()
            }
            PaymentTypeScreenImplType.PAYPAL_NATIVE -> {
                PayPalPaymentScreen()
            }
            PaymentTypeScreenImplType.GOOGLE -> {
                GooglePaymentScreen()
            }
            PaymentTypeScreenImplType.IAP -> {
                IapPaymentScreen()
            }
            else -> {
                // Any type without its own branch, including one added later, yields null here
                // instead of a screen.
                null
            }
        }
    }
}
