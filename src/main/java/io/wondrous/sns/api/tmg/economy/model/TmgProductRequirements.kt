package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

/**
 * What the user must own to get a product: [self] is what the buyer must hold. Absent lists read
 * as null.
 */
data class TmgProductRequirements(
    @SerializedName("self") val self: TmgProductRequirement?
)

/**
 * The product SKUs that must be owned, and whether a subscription is needed.
 */
data class TmgProductRequirement(
    @SerializedName("skus") val skus: List<String>?,
    @SerializedName("subscriptionRequired") val subscriptionRequired: Boolean
)
