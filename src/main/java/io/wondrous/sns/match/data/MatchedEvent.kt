package io.wondrous.sns.match.data

/**
 * The viewer matched with someone, as told by the realtime events.
 */
data class MatchedEvent(
    val match: MatchNewMatch
)
