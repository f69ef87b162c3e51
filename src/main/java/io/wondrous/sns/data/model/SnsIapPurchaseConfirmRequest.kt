package io.wondrous.sns.data.model

/**
 * A completed store purchase to confirm with the server: the sale to submit, and the store SKU and
 * signature used when the sale has to be recovered.
 */
data class SnsIapPurchaseConfirmRequest(
    val saleOrderRequest: SnsIapSaleOrderRequest,
    val storeSku: String,
    val signature: String
)
