package io.wondrous.sns.api.tmg.contests

import io.reactivex.Single
import io.wondrous.sns.api.tmg.contests.model.TmgContest
import io.wondrous.sns.api.tmg.contests.response.TmgContestListResponse
import io.wondrous.sns.api.tmg.contests.response.TmgUserContestResponse
import io.wondrous.sns.api.tmg.leaderboards.response.LeaderboardResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Contests: the running ones, one by id, a user's standing in them, and a contest's leaderboard.
 * Retrofit leaves null query values out of the URL.
 */
interface TmgContestApi {

    @GET("/contests")
    fun getContests(): Single<TmgContestListResponse>

    @GET("/contests/{contestId}")
    fun getContest(@Path("contestId") contestId: String): Single<TmgContest>

    /**
     * [userType] is the API value of the user's role ("streamer" or "viewer"); [visibility] narrows
     * the contests to those shown to the user, e.g. "visible".
     */
    @GET("/contests/users/{userId}")
    fun getUserContests(
        @Path("userId") userId: String,
        @Query("userType") userType: String,
        @Query("visibility") visibility: String?
    ): Single<TmgUserContestResponse>

    @GET("/contests/{contestId}/leaderboard")
    fun getContestLeaderboard(
        @Path("contestId") contestId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<LeaderboardResponse>
}
