/*
 * Open chat row announcing that a user joined. It carries the caller's text and two decoration
 * switches that are stored for callers and not read here.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatMessageBadge

import sns.core.R

open class JoinChatMessage(
    snsChatMessage: SnsChatMessage,
    chatMessageOptions: ChatMessageOptions,
    messageText: String?,
    val isSubscriberDecorationEnabled: Boolean,
    val isTopGifterDecorationsEnabled: Boolean
): ScmChatMessage(snsChatMessage, chatMessageOptions) {

    override val message: String? = messageText

    open var hasAnimated = false

    override fun getBadges(): List<SnsChatMessageBadge> {
        // Admin badges from the inherited list are dropped; all other badges keep their order.
        return super.getBadges().filter { it !is SnsChatMessageBadge.FromAttr.Admin }
    }

    override fun getMessageTextColor(): Int = R.color.sns_user_join

    override fun getNameTextColor(): Int {
        val participant = getParticipant()
        // The topGifter badge outranks bouncer status, so a participant with both gets the top
        // gifter colour.
        return when {
            participant.hasBadgeType("topGifter") -> R.color.sns_top_gifter
            else -> if (participant.isBouncer) R.color.sns_bouncer else R.color.sns_user_join
        }
    }

    override fun getSubscriberBadgeImageUrl(size: Int): String? {
        // The requested size is ignored; the base lookup always receives 36.
        return super.getSubscriberBadgeImageUrl(36)
    }

    override fun hasSentGift(): Boolean = false
}
