package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

/**
 * A charge a gift is sent with: an item ([currency], a SKU) taken from the inventory of [target]
 * (a TMG user id) each time the gift is sent.
 */
data class TmgCharges(
    @SerializedName("target") val target: String,
    @SerializedName("currency") val currency: String
)
