package io.wondrous.sns.api.tmg.challenges

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.challenges.catalog.TmgChallenge
import io.wondrous.sns.api.tmg.challenges.request.CreateChallengeRequest
import io.wondrous.sns.api.tmg.challenges.response.TmgChallengesProgressResponse
import io.wondrous.sns.api.tmg.challenges.response.TmgClaimPrizeResponse
import io.wondrous.sns.api.tmg.common.TmgListResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Challenges: the catalog, a user's progress, and claiming a completed challenge's prize.
 */
interface TmgChallengesApi {

    /**
     * A page of the catalog; a null [cursor] asks for the first page.
     */
    @GET("/challenges/catalog")
    fun getChallengesCatalog(@Query("cursor") cursor: String?): Single<TmgListResponse<TmgChallenge>>

    @GET("/challenges/progress/{userId}")
    fun getChallengesProgress(@Path("userId") tmgUserId: String): Single<TmgChallengesProgressResponse>

    @POST("/challenges/{challengeId}/claim")
    fun claimPrize(@Path("challengeId") challengeId: String): Single<TmgClaimPrizeResponse>

    /** Starts a streamer's challenge in their broadcast; the id is made by the client. */
    @PUT("/challenges/{challengeId}")
    fun createChallenge(@Path("challengeId") challengeId: String, @Body request: CreateChallengeRequest): Completable

    @DELETE("/challenges/{challengeId}")
    fun endChallenge(@Path("challengeId") challengeId: String): Completable
}
