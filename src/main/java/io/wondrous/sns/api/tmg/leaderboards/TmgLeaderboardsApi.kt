package io.wondrous.sns.api.tmg.leaderboards

import io.reactivex.Single
import io.wondrous.sns.api.tmg.leaderboards.response.DiamondsRecordResponse
import io.wondrous.sns.api.tmg.leaderboards.response.LeaderboardResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Leaderboards of a user by [currency] (e.g. "diamonds") over a [period] (e.g. "PREVIOUS_WEEK").
 * Retrofit leaves null query values out of the URL.
 */
interface TmgLeaderboardsApi {

    /**
     * [fields] is a comma-separated list of the profile fields to include.
     */
    @GET("/leaderboards/{userId}/{currency}/{period}")
    fun getAllTimeLeaderboard(
        @Path("userId") userId: String,
        @Path("currency") currency: String,
        @Path("period") period: String,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int,
        @Query("fields") fields: String?
    ): Single<LeaderboardResponse>

    /**
     * The user's best score for the currency over the period.
     */
    @GET("/leaderboards/{userId}/{currency}/{period}/record")
    fun getLeaderboardRecord(
        @Path("userId") userId: String,
        @Path("currency") currency: String,
        @Path("period") period: String
    ): Single<DiamondsRecordResponse>
}
