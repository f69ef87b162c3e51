package io.wondrous.sns.data.model.sharedchat

import io.wondrous.sns.data.model.userids.TmgUserId
import java.util.Date

/**
 * A message of a shared chat conversation; each kind of message has its own class.
 */
sealed class SharedChatMessage {
    abstract val id: String
    abstract val conversationId: String
    @get:TmgUserId
    abstract val senderId: String
    abstract val timestamp: Date
}

data class TextSharedChatMessage(
    override val id: String,
    override val conversationId: String,
    override val senderId: String,
    override val timestamp: Date,
    val text: String
) : SharedChatMessage()

/**
 * A like of one of the recipient's photos, with an optional comment.
 */
data class ImageLikeSharedChatMessage(
    override val id: String,
    override val conversationId: String,
    override val senderId: String,
    override val timestamp: Date,
    val imageUrl: String?,
    val text: String?
) : SharedChatMessage()

data class GiftSharedChatMessage(
    override val id: String,
    override val conversationId: String,
    override val senderId: String,
    override val timestamp: Date,
    val giftId: String?
) : SharedChatMessage()

data class StickerSharedChatMessage(
    override val id: String,
    override val conversationId: String,
    override val senderId: String,
    override val timestamp: Date,
    val stickerUrl: String?
) : SharedChatMessage()

/**
 * A message of a kind this client does not show.
 */
data class UnknownSharedChatMessage(
    override val id: String,
    override val conversationId: String,
    override val senderId: String,
    override val timestamp: Date
) : SharedChatMessage()
