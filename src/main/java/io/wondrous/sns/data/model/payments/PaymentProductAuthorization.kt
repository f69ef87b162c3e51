/*
 * Holds an authorization result for one order and its product.
 */
package io.wondrous.sns.data.model.payments

data class PaymentProductAuthorization(
    val orderId: String,
    val status: String,
    val purchaser: String,
    val destination: String,
    val paymentProduct: PaymentOrderProduct
)
