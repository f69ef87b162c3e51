/*
 * Holds a claim result: the slot's reward, with jackpot read from the jackpotSlot key.
 */
package io.wondrous.sns.api.tmg.treasuredrop.response

import com.google.gson.annotations.SerializedName

data class TreasureDropRewardResponse(
        @field:SerializedName("slotReward") val slotReward: Int,
        @field:SerializedName("jackpotSlot") val jackpot: Boolean
)
