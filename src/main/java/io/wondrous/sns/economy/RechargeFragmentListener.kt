package io.wondrous.sns.economy

import io.wondrous.sns.data.model.Product

/**
 * The parent of a recharge screen: it decides which products the screen offers (all unless it
 * says otherwise), and hears when a special offer is shown and when the screen is dismissed.
 */
interface RechargeFragmentListener {

    fun isRechargeProductEnabled(product: Product): Boolean = true

    fun onSpecialOfferShown()

    /**
     * [wasShowingSpecialOffer] tells whether a special offer was on screen when it was dismissed.
     */
    fun onRechargeFragmentDismissed(wasShowingSpecialOffer: Boolean)
}
