package io.wondrous.sns.data.model.leaderboard

import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails

/**
 * One page of a leaderboard: its [leaders], the current user's own entry ([selfUserPosition], null
 * when they are not ranked) and the number of entries of the whole board ([totalCount]).
 */
data class GetLeaderboardResponse(
    val leaders: List<SnsLeaderboardsUserDetails>,
    val selfUserPosition: SnsLeaderboardsUserDetails?,
    val totalCount: Int
)
