/*
 * Join message type that adds no behaviour of its own: every constructor argument is passed
 * unchanged to JoinChatMessage, so it differs from it only by its type.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage

class BouncerJoinChatMessage(message: SnsChatMessage,
                             chatMessageOptions: ChatMessageOptions,
                             messageText: String?,
                             isDecorateForSubscriber: Boolean,
                             isTopGifterDecorationsEnabled: Boolean
) : JoinChatMessage(message, chatMessageOptions, messageText, isDecorateForSubscriber, isTopGifterDecorationsEnabled)
