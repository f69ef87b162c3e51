/*
 * Gives the same ids as LeaderboardSpinnerItem.id(): the enum name, or the contest id.
 */
@file:JvmName("LeaderboardTypeKt")

package io.wondrous.sns.leaderboard

fun LeaderboardType.getId(): String {
    return when (val leaderboardType = this) {
        is LeaderboardType.Global -> leaderboardType.leaderboardId.name
        is LeaderboardType.Contest -> leaderboardType.contestId
    }
}
