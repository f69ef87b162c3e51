package io.wondrous.sns.recharge

import io.wondrous.sns.data.model.PaymentProduct

/**
 * Receives the product the user picked in a product list.
 */
fun interface PaymentProductSelectedCallback {
    fun onProductSelected(product: PaymentProduct)
}
