package io.wondrous.sns.data.model.broadcast.chat

/**
 * A chat notice warning viewers about the content of the broadcast.
 */
data class ContentWarningChatMessage(
    override val message: String?
) : ChatMessage
