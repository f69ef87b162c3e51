/*
 * Wraps a battle feed item for the discover feed, tagging it with an optional category and layout
 * type.
 */
package io.wondrous.sns.feed2.model

import io.wondrous.sns.data.model.discover.DiscoverLayoutType

data class DiscoverBattleUserVideoFeedItem(
    val battleUserVideoFeedItem: BattleUserVideoFeedItem,
    val category: String? = null,
    val layoutType: DiscoverLayoutType? = null
) : DiscoverFeedItem()
