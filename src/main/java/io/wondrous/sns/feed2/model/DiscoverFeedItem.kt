package io.wondrous.sns.feed2.model

/**
 * Base type for discover feed items.
 */
abstract class DiscoverFeedItem : LiveFeedItem()
