/*
 * Models a battle status update as either a winner or a tie. Both results share the status meta
 * and the disqualification checks. A winner also assigns the streak count to one side only.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.realtime.MessageType

sealed class BattleStatusMessage(open val meta: BattleStatusMeta) : BattlesMessage {
    override val type: MessageType = MessageType.BATTLE_STATUS_UPDATE
    fun hasDisqualified() = meta.disqualifiedUserId != null
    val isLeftDisqualified
        get() = meta.disqualifiedUserId == meta.leftBattler.userId
    val isRightDisqualified
        get() = meta.disqualifiedUserId == meta.rightBattler.userId

    data class Winner(val winnerId: String, override val meta: BattleStatusMeta) : BattleStatusMessage(meta) {
        /**
         * A missing streak counts as 0.
         */
        private val streakCount = meta.streak?.count ?: 0

        val isLeftWinner
            get() = meta.leftBattler.userId == winnerId

        fun leftStreakCount(): Int = if (isLeftWinner) streakCount else 0

        /**
         * If winnerId matches neither battler, isLeftWinner is false and the right side gets the
         * streak.
         */
        fun rightStreakCount(): Int = if (isLeftWinner.not()) streakCount else 0
    }

    data class Tie(override val meta: BattleStatusMeta) : BattleStatusMessage(meta)
}
