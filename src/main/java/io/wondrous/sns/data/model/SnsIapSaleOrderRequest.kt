package io.wondrous.sns.data.model

import io.wondrous.sns.data.model.payments.PaymentType

/**
 * A store purchase to submit to the server as the sale of the TMG order [tmgOrderId]: the store's
 * order id and purchase token, and the store SKU bought.
 */
data class SnsIapSaleOrderRequest(
    val paymentType: PaymentType,
    val tmgOrderId: String,
    val storeOrderId: String?,
    val purchaseToken: String,
    val storeSku: String?
)
