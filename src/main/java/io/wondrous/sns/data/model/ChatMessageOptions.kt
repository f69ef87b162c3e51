/*
 * Per-message chat display options with defaults, so callers set only what differs; viewerLevel
 * and chatHighlightType stay mutable after construction.
 */
package io.wondrous.sns.data.model

import io.wondrous.sns.data.model.levels.Level
import sns.live.subs.data.SubscriberBadgeUrl

data class ChatMessageOptions(
    val botwRank: BotwRank = BotwRank.NONE,
    var viewerLevel: Level? = null,
    val sourceGroupName: String? = null,
    var chatHighlightType: ChatHighlightType = ChatHighlightType.NONE,
    private val bossVipAnimationsEnabled: Boolean = false,
    val giftHighlightEnabled: Boolean = true,
    val rsvpBadgeImageUrl: String? = null,
    val subscriberBadgeType: String? = null,
    val subscriberBadgeUrl: SubscriberBadgeUrl? = null,
    val newViewerDecorationsEnabled: Boolean = false,
    val isLeftStreamerReceiver: Boolean = false
) {
    /**
     * Both conditions must hold: with animations enabled, TIER_4 returns true but TIER_3 returns
     * false, and disabling the flag returns false for every tier.
     */
    fun showAvatarAnimations(tier: SnsBadgeTier): Boolean {
        return bossVipAnimationsEnabled && tier == SnsBadgeTier.TIER_4
    }
}
