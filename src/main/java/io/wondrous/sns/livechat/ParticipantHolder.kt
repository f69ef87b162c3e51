/*
 * Binds a participant chat message into a row: name, message, badge icons, avatar sparkle
 * animation, gift image and gift decoration, on top of what DecoratedParticipantViewHolder
 * renders. renderChatMessage calls the base first, then sets the text and the colors from
 * getTextColors, rebuilds the badge row and toggles the gift and decoration views. Each visibility
 * is set on both branches, so a row bound again does not keep the state of its previous message.
 * Subclasses extend renderChatMessage after calling super and may show boostImage, which this
 * class hides at the end of every bind.
 */
package io.wondrous.sns.livechat

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.core.view.plusAssign

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.chat.ChatViewHolderConfig
import io.wondrous.sns.data.model.SnsChatMessageBadge
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.ui.adapters.IAdapterCallback
import io.wondrous.sns.util.extensions.context
import io.wondrous.sns.util.extensions.getColor
import io.wondrous.sns.util.extensions.getDimensionPixelSize
import io.wondrous.sns.util.extensions.getDrawable

import sns.core.R

open class ParticipantHolder<TMessage>(
    view: View,
    callback: IAdapterCallback<CharSequence>?,
    imageLoader: SnsImageLoader
) : DecoratedParticipantViewHolder<TMessage>(view, imageLoader, callback)
    where TMessage : ParticipantChatMessage {

    companion object {
        /**
         * Drawable level passed to setMessageBackgroundBotwLevel when a gift message is decorated.
         */
        private const val DRAWABLE_LEVEL_DECORATE_GIFT = 5
    }

    private val messageDescription: TextView = view.findViewById(R.id.message_description)
    private val userName: TextView = view.findViewById(R.id.name)
    private val giftImg: ImageView = view.findViewById(R.id.gift_img)
    private val giftImageGroup: View = view.findViewById(R.id.sns_chat_item_gift_image_group)
    private val badgesContainer: LinearLayout = view.findViewById(R.id.sns_chat_item_badges_container)

    /**
     * Protected so subclasses can show it after super.renderChatMessage, which always leaves it
     * hidden.
     */
    protected val boostImage: ImageView = view.findViewById(R.id.boost_image)

    /**
     * Colors change only for gift messages outside battle mode. The message color comes from the
     * message. The name uses the subscriber chat color's colorSurface when isSubscriberTextColors
     * holds and a subscriber color applies; otherwise it uses the message's own name color. Every
     * other case falls back to the base colors.
     */
    override fun getTextColors(msg: TMessage, config: ChatViewHolderConfig): TextColors {
        return if (msg.showGift()) {
            when (config.broadcastMode) {
                is BroadcastMode.Battle -> super.getTextColors(msg, config)
                else -> {
                    // Null unless the participant is present and is a subscriber; a null
                    // participant counts as not a subscriber.
                    val subsColor = config.subsChatColor.takeIf { msg.getParticipant()?.isSubscriber == true }
                    TextColors(
                        messageColor = getColor(msg.getMessageTextColor()),
                        nameColor = if (isSubscriberTextColors(msg) && subsColor != null) {
                            subsColor.colorSurface
                        } else {
                            getColor(msg.getNameTextColor())
                        }
                    )
                }
            }
        } else {
            super.getTextColors(msg, config)
        }
    }

    /**
     * Subclasses must call this, since it sets the text, colors and visibilities their own changes
     * build on.
     */
    @CallSuper
    override fun renderChatMessage(msg: TMessage, config: ChatViewHolderConfig) {
        // The base renders first, so anything it sets on these views is overwritten by the steps
        // below.
        super.renderChatMessage(msg, config)
        val context = userName.context

        messageView.text = msg.message
        userName.text = msg.participantName
        val textColors = getTextColors(msg, config)
        userName.setTextColor(textColors.nameColor)
        messageView.setTextColor(textColors.messageColor)

        applyBadgesToMessage(msg.getBadges(), config)

        val showAvatarAnimations = msg.showAvatarAnimations()
        avatarAnimationView.isVisible = showAvatarAnimations
        if (showAvatarAnimations) {
            avatarAnimationView.setAnimation(R.raw.sns_boss_vip_avatar_sparkle)
        }

        val isGiftVisible = msg.showGift()
        giftImageGroup.isVisible = isGiftVisible
        if (isGiftVisible) {
            imageLoader.loadImage(msg.giftUrl, giftImg, SnsImageLoader.Options.ROUNDED)
            // The name's maximum width in ems comes from a separate integer resource while a gift
            // is shown. The regular value is restored otherwise, so a rebound row does not keep
            // the gift width.
            userName.maxEms = context.resources.getInteger(R.integer.sns_broadcast_chat_item_username_gift_ems)
        } else {
            userName.maxEms = context.resources.getInteger(R.integer.sns_broadcast_chat_item_username_regular_ems)
        }

        // Decoration needs both a visible gift and the message's own flag. When set, it also
        // passes level 0 to the base's avatar decoration and background pattern.
        val shouldDecorate = isGiftVisible && msg.shouldDecorateMessage()
        messageDescription.isVisible = shouldDecorate
        if (shouldDecorate) {
            setMessageBackgroundBotwLevel(DRAWABLE_LEVEL_DECORATE_GIFT)
            decorateAvatar(0)
            setBackgroundPattern(0)
        }

        boostImage.isVisible = false
    }

    /**
     * Clears and rebuilds the badge row on each bind. Resource badges use a drawable id. Attribute
     * badges resolve a drawable from the theme, with sns_ic_mini_profile_admin as the fallback.
     * URL badges are loaded by the image loader into a view as wide as the
     * sns_participant_chat_height dimension. RSVP URL badges are left out when the config disables
     * them; return@forEach skips only that badge.
     */
    private fun applyBadgesToMessage(badges: List<SnsChatMessageBadge>, config: ChatViewHolderConfig) {
        badgesContainer.removeAllViews()
        badges.forEach {
            when (it) {
                is SnsChatMessageBadge.FromResource -> {
                    badgesContainer += createBadgeView().apply {
                        setImageDrawable(this@ParticipantHolder.getDrawable(it.icon))
                    }
                }
                is SnsChatMessageBadge.FromUrl -> {
                    if (it is SnsChatMessageBadge.FromUrl.Rsvp && !config.isRsvpBadgeEnabled) return@forEach
                    badgesContainer += createBadgeView(ViewGroup.LayoutParams(getDimensionPixelSize(R.dimen.sns_participant_chat_height), ViewGroup.LayoutParams.MATCH_PARENT)).apply {
                        imageLoader.loadImage(it.url, this)
                    }
                }
                is SnsChatMessageBadge.FromAttr -> {
                    badgesContainer += createBadgeView().apply {
                        setImageDrawable(this@ParticipantHolder.getDrawable(this@ParticipantHolder.context.resolveAttribute(it.iconAttr, R.drawable.sns_ic_mini_profile_admin)))
                    }
                }
            }
        }
    }

    /**
     * Badge views fill the container height and keep their aspect ratio through adjustViewBounds;
     * the default width wraps content.
     */
    private fun createBadgeView(params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)): ImageView = ImageView(context).apply {
        layoutParams = params
        adjustViewBounds = true
    }
}
