/*
 * Gives selectable rows a string id and splits contests by end time into running and ended lists.
 * Each list is sorted by end time ascending.
 */
@file:JvmName("LeaderboardSpinnerItemKt")

package io.wondrous.sns.leaderboard

import io.wondrous.sns.util.SnsClock

/**
 * Headers and the empty placeholder have no id.
 */
fun LeaderboardSpinnerItem.id(): String? {
    return when (this) {
        is LeaderboardSpinnerItem.Global -> leaderboardType.name
        is LeaderboardSpinnerItem.Contest -> snsContest.id
        else -> null
    }
}

fun List<LeaderboardSpinnerItem.Contest>.current(snsClock: SnsClock): List<LeaderboardSpinnerItem.Contest> {
    return filter {
        // A contest ending exactly now counts as current, so current and recent never overlap.
        it.snsContest.endTimeMs >= snsClock.currentTime()
    }.sortedBy {
        it.snsContest.endTimeMs
    }
}

fun List<LeaderboardSpinnerItem.Contest>.recent(snsClock: SnsClock): List<LeaderboardSpinnerItem.Contest> {
    return filter {
        it.snsContest.endTimeMs < snsClock.currentTime()
    }.sortedBy {
        it.snsContest.endTimeMs
    }
}

fun LeaderboardSpinnerItem.isItem(): Boolean {
    return this is LeaderboardSpinnerItem.Global || this is LeaderboardSpinnerItem.Contest
}
