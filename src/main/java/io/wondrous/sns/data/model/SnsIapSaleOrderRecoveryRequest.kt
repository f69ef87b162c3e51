package io.wondrous.sns.data.model

/**
 * A sale the server could not take as submitted, sent again for recovery with the store SKU and
 * the store's signature of the purchase.
 */
data class SnsIapSaleOrderRecoveryRequest(
    val saleOrderRequest: SnsIapSaleOrderRequest,
    val storeSku: String,
    val signature: String
)
