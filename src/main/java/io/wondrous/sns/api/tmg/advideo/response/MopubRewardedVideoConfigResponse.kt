package io.wondrous.sns.api.tmg.advideo.response

import com.google.gson.annotations.SerializedName

/**
 * How many rewarded videos the user may still watch, what one pays, and why watching is blocked
 * (null when it is not).
 */
data class MopubRewardedVideoConfigResponse(
    @SerializedName("availableVideosQuantity") val availableVideosQuantity: Int,
    @SerializedName("rewardValue") val rewardValue: Int,
    @SerializedName("blockedReason") val blockedReason: String?,
    @SerializedName("adUnitId") val adUnitId: String?
)
