/*
 * Realtime message announcing a treasure drop's jackpot winner and amount.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.treasuredrop.TreasureDropJackpot

import com.google.gson.annotations.SerializedName

/**
 * Each field is read from its SerializedName key, and amount defaults to zero.
 */
data class TmgTreasureDropJackpotMessage(
    @SerializedName("treasureDropId")
    override val treasureDropId: String,
    @SerializedName("amount")
    override val amount: Int = 0,
    @SerializedName("winner")
    override val winner: String
) : TmgTreasureDropRealtimeMessage(), TreasureDropJackpot
