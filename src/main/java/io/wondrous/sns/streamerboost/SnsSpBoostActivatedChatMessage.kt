/*
 * A chat message announcing an activated streamer boost, carrying the boost duration and item
 * name. Its name comes from the chat, the type is fixed, the text is empty, and classification,
 * destination, source group and sender are null.
 */
package io.wondrous.sns.streamerboost

import io.wondrous.sns.data.model.SnsChat
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatParticipant
import java.util.Date

data class SnsSpBoostActivatedChatMessage(
    override val chat: SnsChat,
    private val chatParticipant: SnsChatParticipant,
    override val createdAt: Date,
    val boostDuration: Long,
    val itemName: String
) : SnsChatMessage {
    /**
     * This constant string is the only thing that tells this message kind apart from others.
     */
    override val type: String get() = "streamer-sp-boost-activated"

    override val classification: String? get() = null

    override val destinationUserId: String? get() = null

    override val name: String get() = chat.name

    override val participant: SnsChatParticipant get() = chatParticipant

    override val sourceGroupName: String? get() = null

    override val text: String get() = ""

    override val senderNetworkUserId: String? get() = null
}
