/*
 * Describes the Google Play tab. It reports PaymentType.GOOGLE and its label, icon and
 * continue-text resources, builds a GooglePaymentSelectorFragment, and has an injectable economy
 * helper field.
 */
package io.wondrous.sns.payments.google

import androidx.fragment.app.Fragment

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.economy.PurchasableMenuEconomyHelper
import io.wondrous.sns.payments.PaymentScreen

import javax.inject.Inject

/**
 * The Google Play tab: the products are bought through Google Play billing.
 */
class GooglePaymentScreen : PaymentScreen {

    @Inject
    @JvmField
    var purchasableMenuEconomyHelper: PurchasableMenuEconomyHelper? = null

    override fun type() = PaymentType.GOOGLE

    override fun tabTextId() = R.string.sns_google_play

    override fun tabIconId() = R.drawable.ic_recharge_google

    override fun continueTextId() = R.string.sns_recharge_continue

    override fun createFragment(): Fragment = GooglePaymentSelectorFragment()
}
