package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.treasuredrop.TreasureDropStartMessage

import unnamed.aah

/**
 * totalRewardAmount and winnerSlots default to 0; the three string fields have no defaults.
 */
data class TmgTreasureDropStartMessage(
    @aah("treasureDropId")
    override val treasureDropId: String,
    @aah("broadcastId")
    override val broadcastId: String,
    @aah("owner")
    override val owner: String,
    @aah("totalRewardAmount")
    override val totalRewardAmount: Int = 0,
    @aah("winnerSlots")
    override val winnerSlots: Int = 0
) : TmgTreasureDropRealtimeMessage(), TreasureDropStartMessage
