/*
 * Maps a payment type to a freshly created payment screen. Any type without a case here yields
 * null.
 */
package io.wondrous.sns.payments.common

import android.content.Context
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.PaymentScreen
import io.wondrous.sns.payments.creditcard.CreditCardPaymentScreen
import io.wondrous.sns.payments.google.GooglePaymentScreen
import io.wondrous.sns.payments.paypal.PayPalPaymentScreen
import javax.inject.Inject

class DefaultPaymentScreenFactory @Inject constructor() : PaymentScreen.Factory {

    @Inject
    lateinit var context : Context

    override fun create(type: PaymentType): PaymentScreen? {
        return when (type) {
            PaymentType.CREDIT_CARD -> CreditCardPaymentScreen()
            PaymentType.PAYPAL -> PayPalPaymentScreen()
            // Only the Google screen takes the injected context, so the field must be injected
            // before create is called for this type.
            PaymentType.GOOGLE -> GooglePaymentScreen(context)
            else -> null
        }
    }
}
