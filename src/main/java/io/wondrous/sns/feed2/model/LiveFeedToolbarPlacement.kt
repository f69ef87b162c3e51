/*
 * Describes a live feed toolbar as three ordered lists: start actions, feed tabs and end actions.
 */
package io.wondrous.sns.feed2.model

import io.wondrous.sns.data.model.feed.LiveFeedAction
import io.wondrous.sns.data.model.feed.LiveFeedTab

data class LiveFeedToolbarPlacement(
    var startActions: List<LiveFeedAction> = emptyList(),
    var liveFeedTabs: List<LiveFeedTab> = emptyList(),
    var endActions: List<LiveFeedAction> = emptyList()
)
