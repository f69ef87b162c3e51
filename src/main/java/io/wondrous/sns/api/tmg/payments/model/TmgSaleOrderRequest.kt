package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

/**
 * Completes an authorized sale order with the store's receipt of the purchase.
 */
data class TmgSaleOrderRequest(
    @SerializedName("storeOrderId") val storeOrderId: String?,
    @SerializedName("purchaseToken") val purchaseToken: String,
    @SerializedName("storeSku") val storeSku: String?
)
