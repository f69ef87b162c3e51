package io.wondrous.sns.data.model

/**
 * A user's entry in a leaderboard: [score], [rank] (position in the board), whether the current
 * user follows them, and their details.
 */
data class SnsLeaderboardsUserDetails(
    @get:JvmName("score") val score: Long,
    @get:JvmName("rank") val rank: Int,
    val isFollowed: Boolean,
    @get:JvmName("userDetails") val userDetails: SnsUserDetails
)
