package io.wondrous.sns.streamerboost

import io.wondrous.sns.data.model.SnsChat
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatParticipant
import java.util.Date

data class SnsStreamerSpBoostActivatedChatMessage(
    private val chatParticipant: SnsChatParticipant,
    private val createdAt: Date,
    val boostDuration: Long,
    val boostName: String,
    val streamerName: String,
    val isPurchasedByViewer: Boolean
) : SnsChatMessage {
    /**
     * Chat and name both come from the participant, so they always match it.
     */
    override fun getChat(): SnsChat {
        return participant.chat
    }

    /**
     * The text is empty. The boost fields carry this message's content instead.
     */
    override fun getText() = ""

    override fun getCreatedAt(): Date = createdAt

    /**
     * Sender, classification, source group and destination are always null.
     */
    override fun getSenderNetworkUserId(): String? = null

    override fun getName(): String = participant.chatName

    override fun getClassification(): String? = null

    override fun getSourceGroupName(): String? = null

    override fun getParticipant(): SnsChatParticipant = chatParticipant

    override fun getDestinationUserId(): String? = null

    override fun getType(): String = "streamer-sp-boost-activated"
}
