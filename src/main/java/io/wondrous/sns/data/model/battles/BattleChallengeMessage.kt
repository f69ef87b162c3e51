package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.realtime.MessageType

/**
 * The streamer received a battle challenge from the streamer [challengerId], with the [tag] and
 * round duration asked for; [winsCount] is the challenger's battle wins.
 */
data class BattleChallengeMessage(
    val challengeId: String,
    val challengerId: String,
    val tag: String?,
    val roundDurationSeconds: Int,
    val winsCount: Int
) : BattlesMessage {

    override val type: MessageType = MessageType.BATTLE_NEW_CHALLENGE
}
