/*
 * Describes the in-app purchase tab. It reports PaymentType.IAP and its label, icon and
 * continue-text resources, and builds an IapPaymentFragment with its no-argument constructor.
 */
package io.wondrous.sns.payments.iap

import androidx.fragment.app.Fragment

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.PaymentScreen

/**
 * The in-app purchase tab, paid through the app store's billing.
 */
class IapPaymentScreen : PaymentScreen {

    override fun type() = PaymentType.IAP

    override fun tabTextId() = R.string.sns_iap

    override fun tabIconId() = R.drawable.ic_recharge_iap

    override fun continueTextId() = R.string.sns_recharge_continue

    override fun createFragment(): Fragment = IapPaymentFragment()
}
