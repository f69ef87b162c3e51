/*
 * Builds discover feed items from video lists and discover items, copying the discover item's
 * source, layout type and card type onto each result.
 */
package io.wondrous.sns.feed2.discover

import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.discover.DiscoverItem
import io.wondrous.sns.data.model.discover.DiscoverLayoutType
import io.wondrous.sns.feed2.model.DiscoverBattleUserVideoFeedItem
import io.wondrous.sns.feed2.model.DiscoverFeedItem
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.toBattleVideoFeedItems

/**
 * The null defaults let callers without discover context still wrap battle items, and the source
 * argument ends up in the wrapper's category field.
 */
internal fun List<VideoItem>.toDiscoverBattleVideoFeedItems(
    source: String? = null,
    layoutType: DiscoverLayoutType? = null
) = toBattleVideoFeedItems()
    .map { DiscoverBattleUserVideoFeedItem(it, source, layoutType) }

internal fun DiscoverItem.toDiscoverBattleVideoFeedItems() =
    collection.items.toDiscoverBattleVideoFeedItems(source, layoutType)

/**
 * Yields one item per collection entry, so an empty collection gives an empty list.
 */
internal fun DiscoverItem.toDiscoverUserVideoFeedItems(): List<DiscoverFeedItem> =
    collection.items.map { DiscoverUserVideoFeedItem(it.video, it.metadata, source, layoutType, cardType) }
