/*
 * Models a chat event announcing that a streamer boost was activated, carrying the boost name,
 * duration, streamer name and purchase flag. Its chat and display name are read from the given
 * participant.
 */
package io.wondrous.sns.streamerboost

import io.wondrous.sns.data.model.SnsChat
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatParticipant
import java.util.Date

data class SnsStreamerSpBoostActivatedChatMessage(
    private val chatParticipant: SnsChatParticipant,
    override val createdAt: Date,
    val boostDuration: Long,
    val boostName: String,
    val streamerName: String,
    val isPurchasedByViewer: Boolean
) : SnsChatMessage {
    override val chat: SnsChat
        get() = participant.chat

    /**
     * Text is always empty, and sender id, classification, source group and destination are all
     * null.
     */
    override val text: String get() = ""

    override val senderNetworkUserId: String? get() = null

    override val name: String get() = participant.chatName

    override val classification: String? get() = null

    override val sourceGroupName: String? get() = null

    override val participant: SnsChatParticipant get() = chatParticipant

    override val destinationUserId: String? get() = null

    /**
     * A fixed type tag that marks this boost-activation event.
     */
    override val type: String get() = "streamer-sp-boost-activated"
}
