package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.realtime.MessageType

/**
 * The top fans of both sides of the battle changed.
 */
data class SnsBattleTopFansListMessage(
    val battleId: String,
    val leftTopFans: List<SnsTopFan>,
    val rightTopFans: List<SnsTopFan>
) : BattlesMessage {

    override val type: MessageType = MessageType.BATTLE_TOP_FANS
}
