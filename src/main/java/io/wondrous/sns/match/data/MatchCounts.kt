package io.wondrous.sns.match.data

/**
 * The viewer's counts shown on the match tabs: new matches and pending likes.
 */
data class MatchCounts(
    val newMatches: Int,
    val pendingLikes: Int
)
