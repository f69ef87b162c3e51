package io.wondrous.sns.data.model.broadcast.chat

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.ChatHighlightType
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsChatMessageBadge
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.levels.Level
import java.util.Date

/**
 * A chat entry sent by a participant of the broadcast: who sent it and when, and how it is shown
 * (badges, colours, highlight, level badge, gift).
 */
interface ParticipantChatMessage : ChatMessage {

    fun getParticipant(): SnsChatParticipant

    fun getCreatedAt(): Date

    @ColorRes
    fun getNameTextColor(): Int

    @ColorRes
    fun getMessageTextColor(): Int

    fun botwRank(): BotwRank

    fun isBanned(): Boolean

    fun setBanned(isBanned: Boolean)

    fun isAdmin(): Boolean = getParticipant().isAdmin

    /**
     * The icon shown in front of the message; 0 for none.
     */
    @DrawableRes
    fun getIcon(): Int = 0

    fun getBadges(): List<SnsChatMessageBadge> = emptyList()

    fun getBadgeTier(): SnsBadgeTier = getParticipant().getBadgeTier(SnsChatParticipant.BADGE_TYPE_TOP_GIFTER)

    fun isTopGifter(): Boolean = getParticipant().hasBadgeType(SnsChatParticipant.BADGE_TYPE_TOP_GIFTER)

    fun hasSentGift(): Boolean = getParticipant().hasSentGift()

    fun chatHighlightType(): ChatHighlightType = ChatHighlightType.NONE

    fun setChatHighlightType(type: ChatHighlightType) {
    }

    fun sourceGroupName(): String? = null

    fun getSubscriberBadgeImageUrl(size: Int): String? = null

    fun isNewViewerDecorationsEnabled(): Boolean = false

    fun isShoutout(): Boolean = false

    fun shouldShowLevelBadge(): Boolean = false

    fun setShowLevelBadge(show: Boolean) {
    }

    fun viewerLevel(): Level? = null

    fun setViewerLevel(viewerLevel: Level?) {
    }

    fun showAvatarAnimations(): Boolean = false

    /**
     * The image of the gift the message is about; null for other messages.
     */
    val giftUrl: String?
        get() = null

    fun showGift(): Boolean = false

    fun shouldDecorateMessage(): Boolean = false

    fun decorateMessage(decorate: Boolean) {
    }
}
