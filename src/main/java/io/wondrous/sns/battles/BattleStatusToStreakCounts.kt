/*
 * Derives streak counts from a battle status: a winner message supplies its own left and right
 * counts, while a tie resets both to zero.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleStatusMessage

internal object BattleStatusToStreakCounts : Function1<BattleStatusMessage, BattlesStreakCounts> {
    override fun invoke(status: BattleStatusMessage): BattlesStreakCounts {
        // The when has no else branch, so any new BattleStatusMessage subtype fails to compile
        // until it gets a branch here.
        return when (status) {
            is BattleStatusMessage.Winner -> {
                // If the battle ended update the winning streak count
                BattlesStreakCounts(
                    leftCount = status.leftStreakCount(),
                    rightCount = status.rightStreakCount()
                )
            }
            is BattleStatusMessage.Tie -> {
                // A tie resets both streak counts
                BattlesStreakCounts(
                    leftCount = 0,
                    rightCount = 0
                )
            }
        }
    }
}
