package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.realtime.MessageType

/**
 * A rematch of the battle was requested, accepted, declined or reset.
 */
data class BattleRematchMessage(
    val battleId: String,
    val status: BattleRematchStatus
) : BattlesMessage {

    override val type: MessageType = MessageType.BATTLE_REMATCH
}
