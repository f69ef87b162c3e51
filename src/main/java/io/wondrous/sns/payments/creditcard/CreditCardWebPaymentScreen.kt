/*
 * Describes the web credit card tab. It has the same type and resources as the native one, but its
 * fragment is the PaymentWebViewFragment that the web PayPal tab also uses.
 */
package io.wondrous.sns.payments.creditcard

import androidx.fragment.app.Fragment

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.PaymentScreen
import io.wondrous.sns.payments.webviewimpl.PaymentWebViewFragment

/**
 * The credit card tab, paid on the payment provider's web page.
 */
class CreditCardWebPaymentScreen : PaymentScreen {

    override fun type() = PaymentType.CREDIT_CARD

    override fun tabTextId() = R.string.sns_credit_card

    override fun tabIconId() = R.drawable.ic_recharge_credit

    override fun continueTextId() = R.string.sns_recharge_continue

    /**
     * The CREDIT_CARD argument repeats type(); PayPalWebPaymentScreen passes PAYPAL to this same
     * factory.
     */
    override fun createFragment(): Fragment = PaymentWebViewFragment.createInstance(PaymentType.CREDIT_CARD)
}
