/*
 * Renders a viewer-join chat line as one spanned text: the name, then inline badge images, then
 * the message. renderChatMessage collects badges from resources, theme attributes and URLs and
 * draws the text at once. It redraws the text as each async URL bitmap arrives, and a generation
 * counter drops bitmaps from an earlier render. Highlighting is always suppressed, top-gifter
 * decorations set a background level and pattern, and outside battles subscriber colors can
 * override text colors.
 */
package io.wondrous.sns.livechat

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView

import androidx.annotation.CallSuper

import io.wondrous.sns.JoinChatMessage
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.chat.ChatViewHolderConfig
import io.wondrous.sns.data.model.ChatHighlightType
import io.wondrous.sns.data.model.SnsChatMessageBadge
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.ui.adapters.IAdapterCallback
import io.wondrous.sns.util.CenteredImageSpan
import io.wondrous.sns.util.Truss
import io.wondrous.sns.util.extensions.context
import io.wondrous.sns.util.extensions.getColor
import io.wondrous.sns.util.extensions.getDrawable

import sns.core.R
import sns.live.subs.data.SubsChatColor

open class ViewerJoinHolder<T : JoinChatMessage>(view: View, loader: SnsImageLoader, callback: IAdapterCallback<CharSequence>?) :
    AnimatedViewerJoinHolder<T>(view, loader, callback) {

    companion object {

        /**
         * Background levels passed to setMessageBackgroundViewerLevel: 1 goes with the confetti
         * pattern for top gifters, 2 with the diamonds pattern for tier-four top gifters.
         */
        private const val DRAWABLE_LEVEL_CONFETTI = 1
        private const val DRAWABLE_LEVEL_DIAMONDS = 2
    }

    private val subscriberBadgeView: ImageView = view.findViewById(R.id.sub_badge)
    /**
     * Badges for the current render: cleared when each render starts, appended to by async bitmap
     * callbacks, and passed whole to setViewerText.
     */
    private val badgeDrawableList: MutableList<Drawable> = mutableListOf()
    private val badgeHeight = itemView.context.resources.getDimensionPixelSize(R.dimen.sns_participant_chat_height)
    /**
     * Incremented on each render; async callbacks compare their captured value with it and return
     * early if a newer render has started since.
     */
    private var renderGeneration = 0

    private fun createSpannableForDrawable(badge: Drawable): SpannableString {
        // A one-character placeholder carrying the badge span, so each badge takes up one
        // character of the text.
        return SpannableString("_").apply {
            setSpan(CenteredImageSpan(badge), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    override fun decorateChatHighlight(type: ChatHighlightType) {
        // always decorated as not highlighted
        super.decorateChatHighlight(ChatHighlightType.NONE)
    }

    override fun setSubscriberBackgroundColors(chatColor: SubsChatColor) {
        super.setSubscriberBackgroundColors(chatColor)
        // Runs after the base class sets its own subscriber background, then passes the subscriber
        // surface color with transparent as the second color.
        setMessageBackgroundColors(intArrayOf(chatColor.colorSurface, Color.TRANSPARENT));
    }

    protected open fun setViewerText(msg: T, badges: List<Drawable>, config: ChatViewHolderConfig) {
        // Both name and message must be non-null; a null throws IllegalArgumentException.
        val participantName = requireNotNull(msg.participantName)
        val message = requireNotNull(msg.message)
        val textColors = getTextColors(msg, config)
        val nameColor = textColors.nameColor
        val messageColor = textColors.messageColor

        messageView.setText(Truss().apply {
            pushSpan(ForegroundColorSpan(nameColor))
            append(participantName)
            popSpan()

            for (badge in badges) {
                append(" ")
                // Every badge is badgeHeight tall, and a square badge is also badgeHeight wide,
                // otherwise it keeps its intrinsic width; e.g. with badgeHeight 48, a 20x20 icon
                // becomes 48x48 and a 60x20 one becomes 60x48.
                badge.setBounds(0, 0, if (badge.intrinsicWidth == badge.intrinsicHeight) badgeHeight else badge.intrinsicWidth, badgeHeight)
                append(createSpannableForDrawable(badge))
            }

            append(" ")

            pushSpan(ForegroundColorSpan(messageColor))
            append(message)
            popSpan()
        }.build())
    }

    override fun decorateBossOfTheWeek(msg: T, config: ChatViewHolderConfig) {
        super.decorateBossOfTheWeek(msg, config)
        avatarAnimationView.visibility = View.GONE
    }

    override fun decorateTierFourTopGifter(msg: T, config: ChatViewHolderConfig) {
        super.decorateTierFourTopGifter(msg, config)
        // The shine animation is shown and set only when the message allows avatar animations;
        // otherwise the view is hidden.
        avatarAnimationView.visibility = if (msg.showAvatarAnimations()) View.VISIBLE else View.GONE
        if (msg.showAvatarAnimations()) {
            avatarAnimationView.setAnimation(R.raw.sns_boss_vip_avatar_shine_sparkle)
        }
        if (msg.isTopGifterDecorationsEnabled) {
            setMessageBackgroundViewerLevel(DRAWABLE_LEVEL_DIAMONDS)
            setBackgroundPattern(R.drawable.sns_ic_bc_diamonds_lrg)
            animateJoin(msg)
        }
    }

    override fun decorateTopGifter(msg: T) {
        super.decorateTopGifter(msg)
        if (msg.isTopGifterDecorationsEnabled) {
            setMessageBackgroundViewerLevel(DRAWABLE_LEVEL_CONFETTI)
            setBackgroundPattern(R.drawable.sns_ic_bc_confetti_lrg)
            animateJoin(msg)
        }
    }

    override fun getTextColors(msg: T, config: ChatViewHolderConfig): DecoratedParticipantViewHolder.TextColors {
        // In battle mode the base class colors are used unchanged.
        return if (config.broadcastMode is BroadcastMode.Battle) {
            super.getTextColors(msg, config)
        } else {
            // Subscriber colors apply only when the message enables subscriber decoration and the
            // participant is a subscriber.
            val subsColor = if (msg.isSubscriberDecorationEnabled && msg.getParticipant().isSubscriber) config.subsChatColor else null

            // The name takes the subscriber color only if isSubscriberTextColors also agrees,
            // while the message takes it whenever subsColor is set; TextColors takes the message
            // color first, then the name color.
            val nameTextColor =
                if (subsColor != null && isSubscriberTextColors(msg)) subsColor.colorOnSurface else getColor(msg.getNameTextColor())
            val messageTextColor = subsColor?.colorOnSurface ?: getColor(msg.getMessageTextColor())
            DecoratedParticipantViewHolder.TextColors(messageTextColor, nameTextColor)
        }
    }

    @CallSuper
    override fun renderChatMessage(msg: T, config: ChatViewHolderConfig) {
        super.renderChatMessage(msg, config)
        // Hidden first so a subscriber badge from a previous render doesn't linger; it is shown
        // again only for a Subscriber URL badge.
        subscriberBadgeView.visibility = View.GONE
        badgeDrawableList.clear()
        val generation = ++renderGeneration
        for (badge in msg.getBadges()) {
            when (badge) {
                is SnsChatMessageBadge.FromResource -> {
                    getDrawable(badge.icon)?.let { badgeDrawableList.add(it) }
                }
                is SnsChatMessageBadge.FromAttr -> {
                    // The mini-profile admin icon is passed as the default for the attribute
                    // lookup.
                    val badgeIcon = context.resolveAttribute(badge.iconAttr, R.drawable.sns_ic_mini_profile_admin)
                    getDrawable(badgeIcon)?.let { badgeDrawableList.add(it) }
                }
                is SnsChatMessageBadge.FromUrl -> {
                    when (badge) {
                        is SnsChatMessageBadge.FromUrl.Subscriber -> {
                            // Subscriber badges load into their own ImageView, not inline in the
                            // text.
                            subscriberBadgeView.visibility = View.VISIBLE
                            imageLoader.loadImage(badge.url, subscriberBadgeView)
                        }
                        is SnsChatMessageBadge.FromUrl.Rsvp -> {
                            // RSVP badges are skipped entirely unless config enables them.
                            if (config.isRsvpBadgeEnabled) {
                                // When the bitmap arrives, the text is rebuilt with every badge
                                // gathered so far, so URL badges appear in arrival order after the
                                // resource badges.
                                imageLoader.getBitmapAsync(badge.url) { bitmap ->
                                    if (generation != renderGeneration) return@getBitmapAsync
                                    badgeDrawableList.add(BitmapDrawable(itemView.resources, bitmap))
                                    setViewerText(msg, badgeDrawableList, config)
                                }
                            }
                        }
                        else -> imageLoader.getBitmapAsync(badge.url) { bitmap ->
                            if (generation != renderGeneration) return@getBitmapAsync
                            badgeDrawableList.add(BitmapDrawable(itemView.resources, bitmap))
                            setViewerText(msg, badgeDrawableList, config)
                        }
                    }
                }
            }
        }
        // Draws the text at once with resource and attribute badges; the callbacks above add URL
        // badges later.
        setViewerText(msg, badgeDrawableList, config)
    }
}
