package io.wondrous.sns.api.tmg.inventory.response

import com.google.gson.annotations.SerializedName

/**
 * The user's VIP progress this period: the [amount] gifted, the amount each tier needs (by tier
 * number, "1" to "4"), how close to a tier the upsell starts showing, and when the status ends
 * (seconds since the epoch; null at the end of the month).
 */
data class TmgVipStatusResponse(
    @SerializedName("amount") val amount: Int,
    @SerializedName("thresholds") val thresholds: Map<String, Int>,
    @SerializedName("upsellThresholds") val upsellThresholds: Map<String, Int>?,
    @SerializedName("endDate") val endDate: Long?
)
