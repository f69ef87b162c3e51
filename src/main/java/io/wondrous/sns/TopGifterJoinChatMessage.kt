/*
 * Join message variant that asks the chat options whether to animate the avatar, based on the
 * sender's badge tier.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage

class TopGifterJoinChatMessage(
    message: SnsChatMessage,
    messageText: String?,
    chatMessageOptions: ChatMessageOptions
) : JoinChatMessage(message, messageText, chatMessageOptions) {
    /**
     * Starts false for every new message.
     */
    override var hasAnimated = false

    override fun showAvatarAnimations(): Boolean {
        return chatMessageOptions.showAvatarAnimations(badgeTier)
    }
}
