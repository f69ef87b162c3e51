package io.wondrous.sns.data.model.broadcast.chat

/**
 * A chat message of the moderation bot.
 */
data class ModbotChatMessage(
    override val message: String?
) : ChatMessage
