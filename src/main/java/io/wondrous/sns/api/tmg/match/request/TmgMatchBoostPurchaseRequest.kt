package io.wondrous.sns.api.tmg.match.request

import com.google.gson.annotations.SerializedName

/**
 * Buys the boost product [productId] ([sku]).
 */
data class TmgMatchBoostPurchaseRequest(
    @SerializedName("productId") val productId: String,
    @SerializedName("sku") val sku: String,
    @SerializedName("source") val source: String?
)
