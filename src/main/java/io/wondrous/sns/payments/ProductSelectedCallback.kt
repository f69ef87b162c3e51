/*
 * Receives the PaymentProduct that the user selected.
 */
package io.wondrous.sns.payments

import io.wondrous.sns.data.model.PaymentProduct

interface ProductSelectedCallback {
    fun onProductSelected(product: PaymentProduct)
}
