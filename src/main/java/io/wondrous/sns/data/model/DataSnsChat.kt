package io.wondrous.sns.data.model

/**
 * Chats with equal name and privacy flag compare equal.
 */
data class DataSnsChat(
    override val name: String,
    override val isPrivate: Boolean
) : SnsChat
