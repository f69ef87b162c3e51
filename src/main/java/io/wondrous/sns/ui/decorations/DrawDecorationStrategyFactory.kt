package io.wondrous.sns.ui.decorations

import android.content.Context

import io.wondrous.sns.data.model.VideoMetadata

/**
 * Picks how a card is decorated from its broadcast's metadata and the decorations its list
 * enables. The strategies are made once per factory, on first use.
 */
class DrawDecorationStrategyFactory(private val context: Context) {

    private val noDecor = NoDecorStrategy()
    private val nextDate by lazy { NextDateFrameDrawStrategy(context) }
    private val nextGuest by lazy { NextGuestFrameDrawStrategy(context) }
    private val marqueeNextDate by lazy { MarqueeNextDateFrameDrawStrategy(context) }
    private val marqueeNextGuest by lazy { MarqueeNextGuestFrameDrawStrategy(context) }

    /**
     * A feed card is framed when its broadcast plays next date or next guest and the feed enables
     * that decoration.
     */
    fun createFeedStrategy(enabled: EnabledItemDecorations, metadata: VideoMetadata): DrawDecorationStrategy = when {
        metadata.isNextDateGame && enabled.isFriendListVisibleDecor -> nextDate
        metadata.isNextGuest && enabled.isNextGuestDecor -> nextGuest
        else -> noDecor
    }

    /**
     * A marquee tile is framed when its broadcast plays next date or next guest; a blind date
     * game is framed only where the marquee shows the blind date badge.
     */
    fun createMarqueeStrategy(enabled: EnabledItemDecorations, metadata: VideoMetadata): DrawDecorationStrategy = when {
        metadata.isNextDateGame && (!metadata.isBlindDateModeActivated || enabled.showBlindDateBadge) -> marqueeNextDate
        metadata.isNextGuest -> marqueeNextGuest
        else -> noDecor
    }
}
