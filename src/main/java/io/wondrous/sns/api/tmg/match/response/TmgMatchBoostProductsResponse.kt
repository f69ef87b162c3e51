/*
 * Reads the boost catalog: a list of products, each with a price and an optional exchange value,
 * given as currency-and-amount pairs. The nullable fields may be missing from the JSON; id, sku,
 * humanReadableCost, price and durationMinutes are expected on every product.
 */
package io.wondrous.sns.api.tmg.match.response

import com.google.gson.annotations.SerializedName

/**
 * products is null when the reply has no "products" field.
 */
data class TmgMatchBoostProductsResponse(
    @SerializedName("products") val products: List<TmgMatchBoostProduct>? = null
)

/**
 * A boost on sale: it costs [price] and lasts [durationMinutes].
 */
data class TmgMatchBoostProduct(
    @SerializedName("id") val id: String,
    @SerializedName("sku") val sku: String,
    @SerializedName("upsellText") val upsellText: String? = null,
    @SerializedName("humanReadableCost") val humanReadableCost: String,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("price") val price: TmgMatchCurrencyAmount,
    @SerializedName("exchangeValue") val exchangeValue: TmgMatchCurrencyAmount? = null,
    @SerializedName("durationMinutes") val durationMinutes: Int,
    @SerializedName("discountPercent") val discountPercent: Int? = null,
    @SerializedName("default") val isDefault: Boolean? = null
)

/**
 * amount is a Float, so fractional prices such as 4.99 fit; currency names the unit of amount.
 */
data class TmgMatchCurrencyAmount(
    @SerializedName("currency") val currency: String,
    @SerializedName("amount") val amount: Float
)
