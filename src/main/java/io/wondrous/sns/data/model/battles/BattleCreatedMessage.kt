package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.realtime.MessageType

/**
 * A battle was created for the broadcast.
 */
data class BattleCreatedMessage(
    val battle: SnsBattle
) : BattlesMessage {

    override val type: MessageType = MessageType.BATTLE_CREATED
}
