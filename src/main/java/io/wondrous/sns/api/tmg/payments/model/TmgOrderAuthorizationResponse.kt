package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

/**
 * An authorized sale order: who buys, for whom, and the product to pay for in the store.
 */
data class TmgOrderAuthorizationResponse(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("status") val status: String,
    @SerializedName("purchaser") val purchaser: String,
    @SerializedName("destination") val destination: String,
    @SerializedName("product") val product: TmgProduct
)
