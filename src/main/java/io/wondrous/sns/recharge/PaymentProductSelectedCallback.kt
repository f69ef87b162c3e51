package io.wondrous.sns.recharge

import io.wondrous.sns.data.model.PaymentProduct

/**
 * Receives the product the user picked in a product list.
 */
interface PaymentProductSelectedCallback {
    fun onProductSelected(product: PaymentProduct)
}
