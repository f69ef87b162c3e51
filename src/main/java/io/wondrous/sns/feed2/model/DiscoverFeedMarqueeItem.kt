/*
 * Models a marquee row of the discover feed: it passes every shared card field to
 * DiscoverFeedDecorationItem and adds only a flag for bottom spacing, off by default.
 */
package io.wondrous.sns.feed2.model

import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverViewAllVisibility

data class DiscoverFeedMarqueeItem(
    override val cardType: DiscoverCardType,
    override val fullscreenCardType: DiscoverCardType,
    override val title: String,
    override val showTitle: Boolean,
    override val source: String,
    override val viewAllVisibility: DiscoverViewAllVisibility,
    override val videoItems: List<DiscoverFeedItem>,
    /**
     * Show bottom space decoration item?
     */
    val isBottomSpaceVisible: Boolean = false
) : DiscoverFeedDecorationItem(cardType, fullscreenCardType, title, showTitle, source, viewAllVisibility, videoItems)
