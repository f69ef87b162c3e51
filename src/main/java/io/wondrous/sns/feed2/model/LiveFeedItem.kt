package io.wondrous.sns.feed2.model

/**
 * Sealed, so a when covering every subclass needs no else branch.
 */
sealed class LiveFeedItem
