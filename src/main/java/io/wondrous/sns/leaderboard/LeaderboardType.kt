/*
 * A Parcelable key for a leaderboard: a global board by type, or a contest by id.
 */
package io.wondrous.sns.leaderboard

import android.os.Parcelable
import io.wondrous.sns.data.model.SnsLeaderboardType
import kotlinx.parcelize.Parcelize

sealed class LeaderboardType : Parcelable {
    @Parcelize
    data class Global(val leaderboardId: SnsLeaderboardType) : LeaderboardType()

    @Parcelize
    data class Contest(val contestId: String) : LeaderboardType()
}
