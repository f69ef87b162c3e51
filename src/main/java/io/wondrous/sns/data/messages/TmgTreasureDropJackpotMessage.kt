package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.treasuredrop.TreasureDropJackpot

import unnamed.aah

/**
 * amount defaults to 0; treasureDropId and winner have no defaults and must be given.
 */
data class TmgTreasureDropJackpotMessage(
    @aah("treasureDropId")
    override val treasureDropId: String,
    @aah("amount")
    override val amount: Int = 0,
    @aah("winner")
    override val winner: String
) : TmgTreasureDropRealtimeMessage(), TreasureDropJackpot
