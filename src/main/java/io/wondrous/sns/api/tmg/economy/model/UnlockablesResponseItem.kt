package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

/**
 * A product that is bought once and kept (face masks, gestures, ...); its assets are downloaded
 * from assetName.
 */
data class UnlockablesResponseItem(
    @SerializedName("id") val id: String,
    @SerializedName("sku") val sku: String,
    @SerializedName("name") val name: String,
    @SerializedName("categories") val categories: List<String>?,
    @SerializedName("purchase") val purchase: TmgProductPrice,
    @SerializedName("exchange") val exchange: TmgProductPrice,
    @SerializedName("availability") val availability: TmgProductAvailability?,
    @SerializedName("requirements") val requirements: TmgProductRequirements?,
    @SerializedName("active") val isActive: Boolean,
    @SerializedName("visible") val isVisible: Boolean,
    @SerializedName("vipTier") val vipTier: Int,
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("thumbnailName") val thumbnailName: String?,
    @SerializedName("assetName") val assetName: String?
)
