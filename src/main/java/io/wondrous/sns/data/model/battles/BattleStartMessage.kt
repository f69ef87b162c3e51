/*
 * Realtime message announcing a battle round start, carrying the round's end time as epoch
 * seconds.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.realtime.MessageType

data class BattleStartMessage(val roundEndTimeSecondsEpoch: Long) : BattlesMessage {
    override val type: MessageType = MessageType.BATTLE_ROUND_START
}
