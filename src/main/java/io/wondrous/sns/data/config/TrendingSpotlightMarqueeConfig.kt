/*
 * Marquee display settings where every field has a default, so a call with no arguments yields a
 * disabled marquee using medium square cards, with 10 and 4 as its item counts.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.discover.DiscoverCardType

data class TrendingSpotlightMarqueeConfig(
    val enabled: Boolean = false,
    val cardType: DiscoverCardType = DiscoverCardType.MEDIUM_SQUARE,
    val fullscreenCardType: DiscoverCardType = DiscoverCardType.MEDIUM_SQUARE,
    val showTitle: Boolean = false,
    val viewAllLastCardVisible: Boolean = false,
    val viewAllHeaderVisible: Boolean = false,
    val maxVisibleItemsCount: Int = 10,
    val minItemsCountToShowMarquee: Int = 4
)
