package io.wondrous.sns.feed2.model

import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverViewAllVisibility

/**
 * Feed item describing a discover category together with its video items.
 */
abstract class DiscoverFeedDecorationItem(
    open val cardType: DiscoverCardType?,
    open val fullscreenCardType: DiscoverCardType?,
    open val title: String?,
    open val showTitle: Boolean,
    open val source: String?,
    open val viewAllVisibility: DiscoverViewAllVisibility?,
    open val videoItems: List<DiscoverFeedItem>?
) : LiveFeedItem()
