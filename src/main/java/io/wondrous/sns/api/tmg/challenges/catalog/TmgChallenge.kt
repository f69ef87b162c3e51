package io.wondrous.sns.api.tmg.challenges.catalog

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.TmgProductAward
import io.wondrous.sns.api.tmg.economy.model.TmgProductPrice
import io.wondrous.sns.api.tmg.economy.model.TmgProductRequirements

/**
 * A challenge of the catalog: a product the user earns by reaching [completionAmount] (of what its
 * categories count) before [endTime] (seconds since the epoch). [group] is "streamer" or
 * "viewer"; [imageName] names the image under the challenges assets. Gson skips Kotlin defaults,
 * so absent lists read as null.
 */
data class TmgChallenge(
    @SerializedName("id") val id: String,
    @SerializedName("sku") val sku: String,
    @SerializedName("name") val name: String,
    @SerializedName("categories") val categories: List<String>?,
    @SerializedName("requirements") val requirements: TmgProductRequirements?,
    @SerializedName("group") val group: String?,
    @SerializedName("completionAmount") val completionAmount: Long,
    @SerializedName("endTime") val endTime: Long,
    @SerializedName("onboarding") val isIntendedForOnboarding: Boolean,
    @SerializedName("purchase") val purchase: TmgProductPrice,
    @SerializedName("exchange") val exchange: TmgProductPrice,
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("prizeName") val prizeName: String?,
    @SerializedName("autoClaim") val autoClaim: Boolean,
    @SerializedName("awards") val awards: List<TmgProductAward>?
)
