package io.wondrous.sns.feed2.model

/**
 * The header above the suggested streamers that follow the live favorites; one shared stateless
 * instance.
 */
object SuggestionHeaderFeedItem : LiveFeedItem()
