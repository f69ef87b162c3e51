package io.wondrous.sns.api.tmg.treasuredrop.response

import unnamed.aah

/**
 * The jackpot property is read from the jackpotSlot key, not jackpot.
 */
data class TreasureDropRewardResponse(
        @field:aah(a = "slotReward") val slotReward: Int,
        @field:aah(a = "jackpotSlot") val jackpot: Boolean
)
