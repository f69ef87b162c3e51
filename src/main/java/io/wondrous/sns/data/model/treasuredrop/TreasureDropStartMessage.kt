package io.wondrous.sns.data.model.treasuredrop

/**
 * A treasure drop started in [broadcastId] by [owner], sharing [totalRewardAmount] among up to
 * [winnerSlots] winners.
 */
interface TreasureDropStartMessage : TreasureDropMessage {
    val broadcastId: String
    val owner: String
    val totalRewardAmount: Int
    val winnerSlots: Int
}
