/*
 * Describes the native PayPal tab. It reports PaymentType.PAYPAL and its label, icon and
 * continue-text resources, and builds its fragment from PayPalPaymentFragment.createInstance.
 */
package io.wondrous.sns.payments.paypal

import androidx.fragment.app.Fragment

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.PaymentScreen

/**
 * The PayPal tab, paid through the app's own product list.
 */
class PayPalPaymentScreen : PaymentScreen {

    /**
     * Shares PAYPAL and every resource with PayPalWebPaymentScreen, so only createFragment
     * differs.
     */
    override fun type() = PaymentType.PAYPAL

    override fun tabTextId() = R.string.sns_paypal

    override fun tabIconId() = R.drawable.ic_recharge_paypal

    override fun continueTextId() = R.string.sns_recharge_continue

    override fun createFragment(): Fragment = PayPalPaymentFragment.createInstance()
}
