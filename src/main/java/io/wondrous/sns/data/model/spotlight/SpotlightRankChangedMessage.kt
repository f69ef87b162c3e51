/*
 * Carries a streamer's new spotlight rank; the application and ignore action come from
 * SpotlightRealtimeMessage.
 */
package io.wondrous.sns.data.model.spotlight

import io.wondrous.sns.data.realtime.MessageType

/**
 * The streamer's spotlight rank changed.
 */
data class SpotlightRankChangedMessage(
    override val rank: Int
) : SpotlightRealtimeMessage {
    override val type: MessageType get() = MessageType.SPOTLIGHTS_RANK_CHANGED
}
