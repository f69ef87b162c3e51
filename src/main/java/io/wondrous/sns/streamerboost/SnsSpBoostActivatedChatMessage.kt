package io.wondrous.sns.streamerboost

import io.wondrous.sns.data.model.SnsChat
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatParticipant
import java.util.Date

/**
 * Carries no text, sender or destination; its only payload beyond chat and participant is
 * boostDuration and itemName.
 */
data class SnsSpBoostActivatedChatMessage(
    private val chat: SnsChat,
    private val chatParticipant: SnsChatParticipant,
    private val createdAt: Date,
    val boostDuration: Long,
    val itemName: String
) : SnsChatMessage {
    /**
     * Fixed type key; changing it changes how this message is identified.
     */
    override fun getType() = "streamer-sp-boost-activated"

    override fun getClassification(): String? = null

    override fun getDestinationUserId(): String? = null

    override fun getName(): String = chat.name

    override fun getParticipant() = chatParticipant

    override fun getSourceGroupName(): String? = null

    override fun getText(): String = ""

    override fun getSenderNetworkUserId(): String? = null

    override fun getChat() = chat

    override fun getCreatedAt() = createdAt
}
