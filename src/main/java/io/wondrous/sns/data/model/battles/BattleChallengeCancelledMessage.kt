/*
 * A realtime battles message that carries only the id of the withdrawn challenge.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.realtime.MessageType

/**
 * A battle challenge was withdrawn.
 */
data class BattleChallengeCancelledMessage(
    val challengeId: String
) : BattlesMessage {

    /**
     * Set by the class itself, so every instance reports this same message type.
     */
    override val type: MessageType = MessageType.BATTLE_CANCEL_CHALLENGE
}
