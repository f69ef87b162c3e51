package io.wondrous.sns.feed2.model

/**
 * Base type for discover feed items.
 */
sealed class DiscoverFeedItem : LiveFeedItem()
