package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

/**
 * Completes a store purchase whose sale order could not be submitted, signed by the store.
 */
data class TmgRecoverOrderRequest(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("storeOrderId") val storeOrderId: String?,
    @SerializedName("purchaseToken") val purchaseToken: String,
    @SerializedName("storeSku") val storeSku: String,
    @SerializedName("signature") val signature: String
)
