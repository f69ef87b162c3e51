package io.wondrous.sns.data.model.broadcast.chat

/**
 * A chat notice that the chat mode changed (e.g. to subscribers only).
 */
data class ChatTypeChangedMessage(
    override val message: String?
) : ChatMessage
