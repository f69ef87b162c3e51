/*
 * A join-style chat message for a new subscriber, passing the message, options and text through to
 * JoinChatMessage with subscriber decoration on and top-gifter decorations off.
 */
package io.wondrous.sns.subscriptions

import io.wondrous.sns.JoinChatMessage
import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage

class SnsNewSubscriberChatMessage(
    snsChatMessage: SnsChatMessage,
    chatMessageOptions: ChatMessageOptions,
    messageText: String
) : JoinChatMessage(
    snsChatMessage = snsChatMessage,
    chatMessageOptions = chatMessageOptions,
    messageText = messageText,
    isSubscriberDecorationEnabled = true,
    isTopGifterDecorationsEnabled = false
)
