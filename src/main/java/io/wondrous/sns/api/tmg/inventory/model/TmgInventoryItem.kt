package io.wondrous.sns.api.tmg.inventory.model

import com.google.gson.annotations.SerializedName

/**
 * How much of a product (by SKU) a user holds, and until when (seconds since the epoch; null when
 * it does not expire).
 */
data class TmgInventoryItem(
    @SerializedName("sku") val sku: String,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("expiresAt") val expiresAt: Long?
)
