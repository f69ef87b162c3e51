/*
 * Pairs a product id with its store SKU as plain strings.
 */
package io.wondrous.sns.data.model.payments

data class PaymentOrderProduct(
    val productId: String,
    val storeSku: String
)
