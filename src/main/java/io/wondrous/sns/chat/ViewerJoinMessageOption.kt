/*
 * Chooses which join message to show when a viewer joins, from the participant's badge and bouncer
 * role and the join-notification config. It gives an empty Option when no branch matches.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.BouncerJoinChatMessage
import io.wondrous.sns.JoinChatMessage
import io.wondrous.sns.chat.ChatViewModelKt.ViewerJoinMessage
import io.wondrous.sns.data.config.JoinNotificationsConfig
import sns.option.Option
import sns.option.toOption

internal object ViewerJoinMessageOption : (ViewerJoinMessage, JoinNotificationsConfig, Boolean) -> Option<JoinChatMessage> {

    override fun invoke(
            joinMessage: ViewerJoinMessage,
            notificationsConfig: JoinNotificationsConfig,
            isSubscriberDecorationEnabled: Boolean
    ): Option<JoinChatMessage> {
        val message = joinMessage.chatMessage
        val participant = message.participant
        val messageOptions = joinMessage.chatMessageOptions
        val joinMessageText = joinMessage.messageText
        val isTopGifterEnabled = notificationsConfig.topGifterEnabled
        // Branch order matters: a topGifter badge yields a plain JoinChatMessage regardless of any
        // config flag, even for a bouncer.
        return when {
            participant.hasBadgeType("topGifter") -> JoinChatMessage(
                    message, messageOptions, joinMessageText,
                    isSubscriberDecorationEnabled,
                    isTopGifterEnabled
            )
            participant.isBouncer && notificationsConfig.bouncerEnabled -> BouncerJoinChatMessage(
                    message, messageOptions, joinMessageText, isSubscriberDecorationEnabled,
                    isTopGifterEnabled
            )
            // A bouncer reaches this branch only when bouncer notifications are off, and then
            // still gets a plain join message if viewer notifications are on.
            notificationsConfig.viewerEnabled -> JoinChatMessage(
                    message, messageOptions, joinMessageText,
                    isSubscriberDecorationEnabled,
                    isTopGifterEnabled
            )
            else -> null
        }.toOption()
    }
}
