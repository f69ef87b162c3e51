/*
 * Chat row for a follow event that shows the caller's text and paints it in the followed colour;
 * the name uses that colour too, except for bouncers.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage

import sns.core.R

class FollowChatMessage(
        snsChatMessage: SnsChatMessage,
        chatMessageOptions: ChatMessageOptions,
        messageText: String?
) : ScmChatMessage(snsChatMessage, chatMessageOptions) {

    override val message: String? = messageText

    override fun getMessageTextColor(): Int = R.color.sns_broadcast_followed_msg

    /**
     * The bouncer check wins; every other participant's name matches the message colour.
     */
    override fun getNameTextColor(): Int =
        if (getParticipant().isBouncer) R.color.sns_bouncer else R.color.sns_broadcast_followed_msg
}
