package io.wondrous.sns.data.model

/**
 * A page of a leaderboard, with the cursor of the next page (null or "0" on the last page) and,
 * when the server gives it, the current user's own entry.
 */
data class SnsLeaderboardPaginatedCollection @JvmOverloads constructor(
    val items: List<SnsTopFansLeaderboardViewer>,
    val nextCursor: String?,
    val currentUser: SnsTopFansLeaderboardViewer? = null
)
