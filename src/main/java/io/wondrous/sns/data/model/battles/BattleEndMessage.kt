package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.realtime.MessageType

/**
 * The battle ended, for the given [reason].
 */
data class BattleEndMessage(
    val battleId: String,
    val reason: BattleEndReason
) : BattlesMessage {

    override val type: MessageType = MessageType.BATTLE_ENDED
}
