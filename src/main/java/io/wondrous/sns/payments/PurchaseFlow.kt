package io.wondrous.sns.payments

/**
 * A payment screen that starts its purchase when the user presses continue.
 */
interface PurchaseFlow {

    fun onStartPurchaseFlow()
}
