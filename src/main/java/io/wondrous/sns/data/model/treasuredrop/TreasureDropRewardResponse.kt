package io.wondrous.sns.data.model.treasuredrop

/**
 * The reward of a claimed treasure drop: the [slotReward] the user got and whether it was the [jackpot].
 */
data class TreasureDropRewardResponse(
    val slotReward: Int,
    val jackpot: Boolean
)
