package io.wondrous.sns.data.model.spotlight

import io.wondrous.sns.data.realtime.MessageType

/**
 * A user spotlighted the streamer: who, by how much the score grew, and the rank it gives.
 */
data class SpotlightScoreIncreasedMessage(
    override val rank: Int,
    val scoreIncrement: Int,
    val spotlightRequester: SpotlightRequester
) : SpotlightRealtimeMessage {
    override val type: MessageType get() = MessageType.SPOTLIGHTS_SCORE_INCREASED
}
