package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

/**
 * What a product costs, or is worth when exchanged: [price] in [currency] (a currency code).
 */
data class TmgProductPrice(
    @SerializedName("price") val price: Float,
    @SerializedName("currency") val currency: String
)
