package io.wondrous.sns.data.model

/**
 * How many rewarded videos the user may still watch, what one pays, why watching is blocked
 * (null when it is not), and the ad unit that shows them.
 */
data class MopubRewardedVideoConfig(
    val availableVideosQuantity: Int,
    val rewardValue: Int,
    val blockedReason: String?,
    val adUnitId: String?
)
