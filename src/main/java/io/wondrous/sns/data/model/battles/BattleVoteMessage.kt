/*
 * Battle vote event with voter, vote, optional winning id and totals, always typed BATTLE_VOTE.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.realtime.MessageType

data class BattleVoteMessage(
    val userId: String,
    val voterId: String,
    val vote: BattleVote,
    val winningId: String?,
    val voteTotals: List<VoteTotal>
) : BattlesMessage {
    override val type: MessageType = MessageType.BATTLE_VOTE

    init {
        // Throws IllegalArgumentException unless there are exactly two totals.
        require(voteTotals.size == 2)
    }
}
