/*
 * Declares the leaderboard data source: one query that takes a type, a period and a paging offset
 * and emits the response. @CheckResult flags callers that ignore the returned Observable.
 */
package io.wondrous.sns.data

import androidx.annotation.CheckResult
import io.wondrous.sns.data.model.SnsLeaderboardPeriod
import io.wondrous.sns.data.model.SnsLeaderboardType
import io.wondrous.sns.data.model.leaderboard.GetLeaderboardResponse
import io.reactivex.Observable

interface LeaderboardRepository {

    /**
     * Gets the _leaderboard_ for the given type and period
     */
    @CheckResult
    fun getLeaderboard(
            type: SnsLeaderboardType,
            period: SnsLeaderboardPeriod,
            offset: Int
    ): Observable<GetLeaderboardResponse>
}
