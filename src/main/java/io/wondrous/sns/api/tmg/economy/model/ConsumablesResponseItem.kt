/*
 * Describes consumable catalog products for Gson. The details field is decoded by the adapter
 * factory from createTypeAdapterFactory, which must be registered with the Gson instance before
 * parsing. That factory reads the details object's "type" string: "boost", "spotlight" and
 * "mysteryBox" map to their subclasses, and any other value falls back to Unknown. Mystery box
 * details hold a list of options, and each option carries its own weight and awards.
 */
package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory

/**
 * A consumable product of the catalog (boosts, spotlights, mystery boxes, ...). The "type" of its
 * details picks the kind; kinds this client does not know read as [Details.Unknown].
 */
data class ConsumablesResponseItem(
    @SerializedName("id") val id: String,
    @SerializedName("sku") val sku: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String?,
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("thumbnailName") val thumbnailName: String?,
    @SerializedName("categories") val categories: List<String>?,
    @SerializedName("categoryType") val categoryType: String?,
    @SerializedName("purchase") val purchase: TmgProductPrice,
    @SerializedName("exchange") val exchange: TmgProductPrice,
    @SerializedName("promotion") val promotion: TmgProductPromotion?,
    @SerializedName("upsellText") val upsellText: String?,
    @SerializedName("details") val details: Details?
) {

    /**
     * Sealed, so a when over the details can cover every kind, Unknown included, without an else
     * branch.
     */
    sealed class Details {

        data class Boost(
            @SerializedName("boostType") val boostType: String?,
            @SerializedName("multiUse") val isMultiUse: Boolean,
            @SerializedName("boostValue") val boostValue: Int?,
            @SerializedName("boostDuration") val boostDuration: Int?
        ) : Details()

        data class Spotlight(
            @SerializedName("duration") val duration: Long
        ) : Details()

        /**
         * options may be null, and each option's weight is its chance of being the outcome.
         */
        data class MysteryBox(
            @SerializedName("options") val options: List<Option>?,
            @SerializedName("animationName") val animationName: String?
        ) : Details()

        /**
         * One outcome of a mystery box: its chance ([weight]), its thumbnail under the product assets and
         * what it awards.
         */
        data class Option(
            @SerializedName("id") val id: String,
            @SerializedName("name") val name: String,
            @SerializedName("weight") val weight: Int,
            @SerializedName("thumbnailName") val thumbnailName: String?,
            @SerializedName("awards") val awards: List<TmgProductAward>?
        )

        /**
         * Has no fields, so nothing from an unrecognised details payload is kept beyond its kind.
         */
        object Unknown : Details()
    }

    companion object {
        /**
         * JvmStatic lets Java code call this as a static method while building Gson. Without this
         * factory registered, Gson cannot build the abstract Details type, so reading the details
         * field fails.
         */
        @JvmStatic
        fun createTypeAdapterFactory(): TypeAdapterFactory =
            RuntimeTypeAdapterFactory.of(Details::class.java, "type", true)
                .registerSubtype(Details.Boost::class.java, "boost")
                .registerSubtype(Details.Spotlight::class.java, "spotlight")
                .registerSubtype(Details.MysteryBox::class.java, "mysteryBox")
                .registerDefaultSubtype(Details.Unknown::class.java)
    }
}
