/*
 * Holds the default settings for live feed card view holders as one mutable data class that
 * implements LiveFeedViewHolderConfig.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.feed.FeedCardDecorationStyle

/**
 * Every boolean flag starts off, the decoration style starts as FRAME, and the following badge
 * covers every DiscoverCardType except CIRCLE. Each instance builds its own
 * LivePreviewHolderConfig. All properties are var, so callers can change single settings after
 * construction, and copy() can derive variants from the defaults.
 */
data class LiveFeedViewHolderDefaultConfig(
    override var isStreamDescriptionsEnabled: Boolean = false,
    override var isStreamerAgeEnabled: Boolean = false,
    override var isTopStreamerEnabled: Boolean = false,
    override var isTopGifterEnabled: Boolean = false,
    override var isVsIconEnabled: Boolean = false,
    override var isBattleTagEnabled: Boolean = false,
    override var isNextDateDecorationEnabled: Boolean = false,
    override var isBlindDateDecorationEnabled: Boolean = false,
    override var isPollsIconEnabled: Boolean = false,
    override var isFeaturedDecorationEnabled: Boolean = false,
    override var isRecommendedIndicatorEnabled: Boolean = false,
    override var isDistanceDisplayEnabled: Boolean = false,
    override var isFavoritesManagementEnabled: Boolean = false,
    override var isNextGuestDecorationEnabled: Boolean = false,
    override var feedCardDecorationStyle: FeedCardDecorationStyle = FeedCardDecorationStyle.FRAME,
    override var discoverFollowingBadgeEnabledByCardType: List<DiscoverCardType> = DiscoverCardType.values().filter { it != DiscoverCardType.CIRCLE },
    override var isSpotlightEnabled: Boolean = false,
    override var isTopSpotDecoratorEnabled: Boolean = false,
    override var isTrendingTabTopSpotDecorator: Boolean = false,
    override var livePreviewConfig: LivePreviewHolderConfig = LivePreviewHolderConfig()
) : LiveFeedViewHolderConfig
