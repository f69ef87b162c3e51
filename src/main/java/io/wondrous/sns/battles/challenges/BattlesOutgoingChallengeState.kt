/*
 * Outgoing challenge state; defaults mean no pending match or challenge.
 */
package io.wondrous.sns.battles.challenges

data class BattlesOutgoingChallengeState(
    val isPendingBattleInstantMatch: Boolean = false,
    val outgoingChallengeId: String? = null
)
