package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

/**
 * The payment state of each subscription bought with a product SKU.
 */
data class TmgSubscriptionPaymentStatus(
    @SerializedName("items") val items: List<Item> = emptyList()
) {
    data class Item(
        @SerializedName("orderId") val orderId: String,
        @SerializedName("status") val status: String,
        @SerializedName("destination") val destination: String?,
        @SerializedName("expiresAt") val expiresAt: Long?
    )
}
