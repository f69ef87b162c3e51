package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.feed.FeedCardDecorationStyle

/**
 * What the live feed's view holders show on a card: the decorations and the details that the
 * config turned on. The feed adapter changes them as the config arrives.
 */
interface LiveFeedViewHolderConfig {

    var isStreamDescriptionsEnabled: Boolean

    var isStreamerAgeEnabled: Boolean

    var isTopStreamerEnabled: Boolean

    var isTopGifterEnabled: Boolean

    var isVsIconEnabled: Boolean

    var isBattleTagEnabled: Boolean

    var isNextDateDecorationEnabled: Boolean

    var isBlindDateDecorationEnabled: Boolean

    var isPollsIconEnabled: Boolean

    var isFeaturedDecorationEnabled: Boolean

    var isRecommendedIndicatorEnabled: Boolean

    var isDistanceDisplayEnabled: Boolean

    var isFavoritesManagementEnabled: Boolean

    var isNextGuestDecorationEnabled: Boolean

    var feedCardDecorationStyle: FeedCardDecorationStyle

    var discoverFollowingBadgeEnabledByCardType: List<DiscoverCardType>

    var isSpotlightEnabled: Boolean

    var isTopSpotDecoratorEnabled: Boolean

    var isTrendingTabTopSpotDecorator: Boolean

    var livePreviewConfig: LivePreviewHolderConfig
}
