/*
 * Stateless singleton feed item, so every use refers to the same instance.
 */
package io.wondrous.sns.feed2.model

object FavoritesEmptySuggestionHeaderFeedItem : LiveFeedItem()
