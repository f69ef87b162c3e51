package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.economy.model.TmgProductPrice
import io.wondrous.sns.api.tmg.economy.model.TmgProductPromotion
import io.wondrous.sns.api.tmg.economy.model.TmgProductRequirements

/**
 * A product of a payments catalog: what it costs (purchase) and what it gives (exchange).
 */
data class TmgProduct(
    @SerializedName("id") val id: String,
    @SerializedName("sku") val sku: String,
    @SerializedName("name") val name: String?,
    @SerializedName("categories") val categories: List<String>?,
    @SerializedName("purchase") val purchase: TmgProductPrice,
    @SerializedName("exchange") val exchange: TmgProductPrice?,
    @SerializedName("active") val isActive: Boolean,
    @SerializedName("purchasable") val isPurchasable: Boolean,
    @SerializedName("purchasableUntil") val purchasableUntil: Long?,
    @SerializedName("storeSkus") val storeSkus: List<TmgSku>?,
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("upsellText") val upsellText: String?,
    @SerializedName("upsellColor") val upsellColor: String?,
    @SerializedName("valueAddText") val valueAddText: String?,
    @SerializedName("discountText") val discountText: String?,
    @SerializedName("strikethroughAmount") val strikethroughAmount: String?,
    @SerializedName("defaultSelected") val isDefaultSelected: Boolean,
    @SerializedName("placements") val placements: List<String>?,
    @SerializedName("requirements") val requirements: TmgProductRequirements?,
    @SerializedName("promotion") val promotion: TmgProductPromotion?
)
