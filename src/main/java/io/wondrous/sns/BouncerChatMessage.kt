/*
 * Chat message that uses white for both the name and the message text and returns the messageText
 * passed to its constructor, which may be null, as its message.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage
import sns.common.ui.R

class BouncerChatMessage(
    snsChatMessage: SnsChatMessage,
    chatMessageOptions: ChatMessageOptions,
    private val messageText: String?
) : ScmChatMessage(snsChatMessage, chatMessageOptions) {

    override fun getNameTextColor(): Int = R.color.sns_white

    override fun getMessageTextColor(): Int = R.color.sns_white

    override val message: String?
        get() = messageText
}
