package io.wondrous.sns.api.tmg.profile.response

import com.google.gson.annotations.SerializedName

/**
 * A streamer's totals: diamonds earned in all and this week, and followers.
 */
data class TmgProfileCounters(
    @SerializedName("lifetimeDiamonds") val lifetimeDiamonds: Long,
    @SerializedName("weekDiamonds") val weekDiamonds: Long,
    @SerializedName("followers") val followers: Int
)
