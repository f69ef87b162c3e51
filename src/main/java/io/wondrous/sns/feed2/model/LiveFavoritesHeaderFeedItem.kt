package io.wondrous.sns.feed2.model

/**
 * The header above the live favorites of the following feed; one shared stateless instance.
 */
object LiveFavoritesHeaderFeedItem : LiveFeedItem()
