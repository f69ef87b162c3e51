package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.realtime.MessageType

/**
 * The streams of the battle changed: the left and right streamers' stream client ids, and when the
 * round starts (epoch seconds).
 */
data class BattlesBroadcastMessage(
    val battleId: String,
    val streamIds: List<BattleStreamerInfo>,
    val roundStartTimeEpochInSeconds: Long
) : BattlesMessage {

    override val type: MessageType = MessageType.BATTLE_BROADCAST_UPDATE

    /**
     * The stream client id of the challenger, the second streamer.
     */
    val challengerUid: Int
        get() = streamIds[1].battleStreamClientId
}
