package io.wondrous.sns.data.model.broadcast.chat

/**
 * A chat notice that the battle ended, with its result.
 */
data class BattleEndChatMessage(
    override val message: String?
) : ChatMessage
