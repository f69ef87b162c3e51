package io.wondrous.sns.data

import io.wondrous.sns.data.contests.SnsContest
import io.wondrous.sns.data.contests.SnsContestUserType
import io.wondrous.sns.data.contests.SnsUserContest
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection

import io.reactivex.Observable

/**
 * Contests are only read here. getContestLeaderboard defaults to 20 entries and no cursor when
 * those arguments are omitted.
 */
interface ContestsRepository {

    /**
     * Returns a list of available contests.
     */
    fun getContests(): Observable<List<SnsContest>>

    /**
     * Returns details for a specific contest.
     */
    fun getContest(contestId: String): Observable<SnsContest>

    /**
     * Returns a list of contests the user has participated in.
     */
    fun getUserContests(userId: String, userType: SnsContestUserType): Observable<List<SnsUserContest>>

    /**
     * Returns a list of contests the user has participated in and were ended.
     */
    fun getUserContestResults(userId: String, userType: SnsContestUserType): Observable<List<SnsUserContest>>

    /**
     * Fetches contest leaderboard.
     */
    fun getContestLeaderboard(contestId: String, limit: Int = 20, cursor: String? = null) : Observable<SnsLeaderboardPaginatedCollection>
}
