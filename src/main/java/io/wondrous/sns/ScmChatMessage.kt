/*
 * Adapts a raw chat message and its display options to the ParticipantChatMessage contract used to
 * render a chat line. Badge lists, text colours and flags are derived from the message's
 * participant and from the options. Banned state and the level-badge flag are held per instance,
 * while highlight type and viewer level are written into the options object. Subscriber badge URLs
 * are built on demand and remembered per size.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.ChatHighlightType
import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatMessageBadge
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.data.model.levels.Level
import java.util.Date
import sns.common.ui.R
import sns.vip.utils.getTopGifterBadgeIcon

open class ScmChatMessage(
        private val snsChatMessage: SnsChatMessage,
        private val chatMessageOptions: ChatMessageOptions
) : ParticipantChatMessage {

    private var showLevelBadge: Boolean = false
    /**
     * Starts from the participant's ban flag, but afterwards changes only through setBanned.
     */
    private var banned: Boolean = snsChatMessage.participant.isBanned
    private val subscriberBadgeUrlCache = mutableMapOf<Int, String?>()

    override fun botwRank() = chatMessageOptions.botwRank

    /**
     * Badges are returned in a fixed order: top gifter, top streamer, admin, bouncer, subscriber,
     * rsvp, then gifter.
     */
    override fun getBadges(): List<SnsChatMessageBadge> {
        val participant = getParticipant()

        val list = mutableListOf<SnsChatMessageBadge>()

        val hasTopGifterBadge = participant.hasBadgeType(SnsChatParticipant.BADGE_TYPE_TOP_GIFTER)
        if (hasTopGifterBadge) {
            val topGifterBadgeTier = participant.getBadgeTier(SnsChatParticipant.BADGE_TYPE_TOP_GIFTER)
            val topGifterBadgeIcon = topGifterBadgeTier.getTopGifterBadgeIcon()
            list.add(SnsChatMessageBadge.FromResource.Vip(topGifterBadgeIcon))
        }

        val hasTopStreamerBadge = participant.hasBadgeType("topStreamer")
        if (hasTopStreamerBadge) {
            list.add(SnsChatMessageBadge.FromResource.TopStreamer(R.drawable.sns_ic_live_top_16))
        }

        // The gifter badge is held back only for a bouncer who also has a top gifter or top
        // streamer badge. Otherwise it needs gift highlighting on and a sent gift. For example, a
        // bouncer with the top streamer badge gets no gifter badge.
        val hasGifterBadge = (!(hasTopGifterBadge || hasTopStreamerBadge) || !participant.isBouncer)
                && chatMessageOptions.giftHighlightEnabled
                && hasSentGift()

        // An admin who earns the gifter badge shows it instead of the admin badge.
        if (!hasGifterBadge && participant.isAdmin) {
            list.add(SnsChatMessageBadge.FromAttr.Admin(sns.core.R.attr.snsChatAdminIndicatorIcon))
        }

        if (participant.isBouncer) {
            list.add(SnsChatMessageBadge.FromResource.Bouncer(sns.core.R.drawable.sns_ic_live_bouncer_16))
        }

        // The size-16 URL is built and cached even for non-subscribers, and the badge needs both a
        // URL and the subscriber flag.
        getSubscriberBadgeImageUrl(16)?.let { url ->
            if (participant.isSubscriber) {
                list.add(SnsChatMessageBadge.FromUrl.Subscriber(url))
            }
        }

        chatMessageOptions.rsvpBadgeImageUrl?.let { url ->
            if(participant.hasBadgeType("rsvp")) {
                list.add(SnsChatMessageBadge.FromUrl.Rsvp(url))
            }
        }

        if (hasGifterBadge) {
            list.add(SnsChatMessageBadge.FromResource.Gifter(sns.core.R.drawable.sns_ic_live_gift_16))
        }

        return list
    }

    override fun chatHighlightType() = chatMessageOptions.chatHighlightType

    override fun getCreatedAt(): Date = snsChatMessage.createdAt

    override val message: String?
        get() = snsChatMessage.text

    override fun getMessageTextColor(): Int {
        return if (isBanned()) {
            sns.core.R.color.sns_broadcast_msg_banned
        } else {
            sns.core.R.color.sns_broadcast_chat_msg_text
        }
    }

    /**
     * The first matching branch wins, so a bouncer who is also a top gifter gets the bouncer
     * colour.
     */
    override fun getNameTextColor(): Int {
        val participant = getParticipant()

        return when {
            participant.isBouncer -> sns.core.R.color.sns_bouncer
            participant.hasBadgeType(SnsChatParticipant.BADGE_TYPE_TOP_GIFTER) -> sns.core.R.color.sns_top_gifter
            chatMessageOptions.giftHighlightEnabled && hasSentGift() -> sns.core.R.color.sns_broadcast_gift_msg
            isNewViewerDecorationsEnabled() && participant.isNewViewer -> sns.core.R.color.sns_new_viewer
            else -> sns.core.R.color.sns_broadcast_name
        }
    }

    override fun getParticipant(): SnsChatParticipant = snsChatMessage.participant

    override fun sourceGroupName() = chatMessageOptions.sourceGroupName

    override fun getSubscriberBadgeImageUrl(size: Int): String? {
        // A stored null counts as a miss, so when no URL can be made it is built again on each
        // call.
        return subscriberBadgeUrlCache[size] ?: chatMessageOptions
                .subscriberBadgeUrl
                ?.create(type = chatMessageOptions.subscriberBadgeType, size = size)
                .also {
                    subscriberBadgeUrlCache[size] = it
                }
    }

    override fun isBanned(): Boolean = banned

    override fun isNewViewerDecorationsEnabled(): Boolean = chatMessageOptions.newViewerDecorationsEnabled

    override fun isShoutout(): Boolean {
        // Kotlin's == is null-safe, so a message with a null type is simply not a shoutout.
        return "shoutout" == snsChatMessage.type
    }

    override fun setBanned(isBanned: Boolean) {
        banned = isBanned
    }

    /**
     * This writes into the options object, not this instance, so anything else reading the same
     * options sees the change.
     */
    override fun setChatHighlightType(type: ChatHighlightType) {
        chatMessageOptions.chatHighlightType = type
    }

    override fun setShowLevelBadge(show: Boolean) {
        showLevelBadge = show
    }

    override fun setViewerLevel(viewerLevel: Level?) {
        chatMessageOptions.viewerLevel = viewerLevel
    }

    override fun shouldShowLevelBadge() = showLevelBadge

    override fun showAvatarAnimations(): Boolean = chatMessageOptions.showAvatarAnimations(getBadgeTier())

    override fun toString(): String = snsChatMessage.toString()

    override fun viewerLevel() = chatMessageOptions.viewerLevel
}
