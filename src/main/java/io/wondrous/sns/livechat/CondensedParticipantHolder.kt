/*
 * Renders a participant message in the condensed layout. After the base rendering, the message
 * text is replaced. If any badge is the VIP resource badge, the text becomes the sender's first
 * name, an inline top-gifter icon for the badge tier, and then the message; otherwise it is the
 * bare message. Subscriber background and text colors are turned off for this row.
 */
package io.wondrous.sns.livechat

import android.text.Spannable
import android.text.SpannableString
import android.view.View

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.ChatViewHolderConfig
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsChatMessageBadge
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.ui.adapters.IAdapterCallback
import io.wondrous.sns.util.CenteredImageSpan
import io.wondrous.sns.util.Truss
import io.wondrous.sns.util.extensions.getColor

import sns.vip.utils.getTopGifterBadgeIcon

class CondensedParticipantHolder<T : ParticipantChatMessage>(view: View, loader: SnsImageLoader, callback: IAdapterCallback<CharSequence>?)
    : DecoratedParticipantViewHolder<T>(view, loader, callback) {

    /**
     * The source is " _ " and the span covers index 1 to 2, so only the underscore is drawn as the
     * icon, with a space kept on each side.
     */
    private fun createTopGifterBadgeImage(badgeTier: SnsBadgeTier, spannableSource: String): SpannableString {
        return SpannableString(spannableSource).also {
            it.setSpan(
                CenteredImageSpan(itemView.context, badgeTier.getTopGifterBadgeIcon()),
                1,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun getTopGifterChatMessageText(msg: T): CharSequence {
        // A null participant or first name leaves the name out, so the text starts with the badge.
        val name = msg.getParticipant()?.firstName
        return Truss().apply {
            name?.let { append(it) }
            append(createTopGifterBadgeImage(msg.getBadgeTier(), " _ "))
            append(msg.message)
        }.build()
    }

    override fun renderChatMessage(msg: T, config: ChatViewHolderConfig) {
        super.renderChatMessage(msg, config)
        messageView.text = if (msg.getBadges().firstOrNull { it is SnsChatMessageBadge.FromResource.Vip } != null) {
            getTopGifterChatMessageText(msg)
        } else {
            msg.message
        }
        messageView.setTextColor(getColor(msg.getMessageTextColor()))
    }

    override fun isSubscriberBackgroundColors(msg: T) = false

    override fun isSubscriberTextColors(msg: T) = false
}
