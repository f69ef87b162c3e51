/*
 * Models a multi-row block of the discover feed whose fields all go unchanged, by name, to
 * DiscoverFeedDecorationItem.
 */
package io.wondrous.sns.feed2.model

import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverViewAllVisibility

/**
 * Being a data class, it provides the copy that the battle mapping uses to replace videoItems.
 */
data class DiscoverFeedMultiRowItem(
    override val cardType: DiscoverCardType,
    override val fullscreenCardType: DiscoverCardType,
    override val title: String,
    override val showTitle: Boolean,
    override val source: String,
    override val viewAllVisibility: DiscoverViewAllVisibility,
    override val videoItems: List<DiscoverFeedItem>
) : DiscoverFeedDecorationItem(
    cardType = cardType,
    fullscreenCardType = fullscreenCardType,
    title = title,
    showTitle = showTitle,
    source = source,
    viewAllVisibility = viewAllVisibility,
    videoItems = videoItems
)
