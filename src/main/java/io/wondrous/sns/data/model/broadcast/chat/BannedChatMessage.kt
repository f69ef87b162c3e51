package io.wondrous.sns.data.model.broadcast.chat

/**
 * A chat notice that a user was banned from the broadcast.
 */
data class BannedChatMessage(
    override val message: String?
) : ChatMessage
