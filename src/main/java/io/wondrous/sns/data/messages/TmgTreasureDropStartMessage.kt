/*
 * Realtime message announcing that a treasure drop started in a broadcast, with its owner, reward
 * total and number of winner slots.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.treasuredrop.TreasureDropStartMessage

import com.google.gson.annotations.SerializedName

/**
 * JSON keys match the field names, and totalRewardAmount and winnerSlots default to zero.
 */
data class TmgTreasureDropStartMessage(
    @SerializedName("treasureDropId")
    override val treasureDropId: String,
    @SerializedName("broadcastId")
    override val broadcastId: String,
    @SerializedName("owner")
    override val owner: String,
    @SerializedName("totalRewardAmount")
    override val totalRewardAmount: Int = 0,
    @SerializedName("winnerSlots")
    override val winnerSlots: Int = 0
) : TmgTreasureDropRealtimeMessage(), TreasureDropStartMessage
