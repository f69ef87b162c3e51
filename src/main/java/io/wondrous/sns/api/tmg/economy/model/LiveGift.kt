package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.gift.customizable.TmgGiftCustomizableInfo

/**
 * A gift of a gift catalog (live, chat, battles or video call). [categoryTags] says where the gift
 * is offered and what kind it is; the image, thumbnail, sound and animation names are resolved
 * against the gift assets. Gson skips Kotlin defaults, so absent lists read as null.
 */
data class LiveGift(
    @SerializedName("id") val productId: String,
    @SerializedName("sku") val sku: String,
    @SerializedName("name") val name: String,
    @SerializedName("categories") val categoryTags: List<String>?,
    @SerializedName("purchase") val purchase: TmgProductPrice,
    @SerializedName("exchange") val exchange: TmgProductPrice,
    @SerializedName("charges") val charges: List<TmgCharges>,
    @SerializedName("availability") val availability: TmgProductAvailability,
    @SerializedName("requirements") val requirements: TmgProductRequirements?,
    @SerializedName("details") val details: TmgGiftDetails?,
    @SerializedName("active") val isActive: Boolean,
    @SerializedName("visible") val isVisible: Boolean,
    @SerializedName("vipTier") val vipTier: Int,
    @SerializedName("multipliers") val availableMultipliers: List<Int>?,
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("thumbnailName") val thumbnailName: String?,
    @SerializedName("soundName") val soundName: String?,
    @SerializedName("animationName") val animationName: String?,
    @SerializedName("backgroundColor") val backgroundColor: String?,
    @SerializedName("customizable") val customizableInfo: TmgGiftCustomizableInfo?
) {

    /**
     * Whether sending the gift uses up charges held in inventories, so how often it can be sent
     * depends on what its targets hold. Gson leaves an absent list null despite its type, which
     * counts as none.
     */
    @Suppress("SENSELESS_COMPARISON")
    fun hasMultipleCharges(): Boolean = charges != null && charges.isNotEmpty()
}
