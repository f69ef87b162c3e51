package io.wondrous.sns.feed2.model

/**
 * The header that tells no favorite is live, shown above the suggestions when the following feed
 * has no live favorite; one shared stateless instance.
 */
object LiveFavoritesEmptyHeaderFeedItem : LiveFeedItem()
