/*
 * Pairs a chat message with a broadcaster flag and a lifetime diamond count.
 */
package io.wondrous.sns.ui

import io.wondrous.sns.data.model.broadcast.chat.ChatMessage

internal data class GiftChatMessageData(
    val message: ChatMessage,
    val isCurrentUserBroadcaster: Boolean,
    val lifetimeDiamonds: Long
)
