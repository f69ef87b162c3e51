/*
 * Declares the match game endpoints as a Retrofit interface built by TmgMatchApiModule. Calls
 * whose reply body is read return a Single. Calls where only success or failure matters return a
 * Completable. Request bodies are the request data classes and replies are the match response
 * classes. The paged calls take a limit and a cursor, and a response's nextCursor is what goes
 * into the next call.
 */
package io.wondrous.sns.api.tmg.match

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.match.request.TmgMatchBoostPurchaseRequest
import io.wondrous.sns.api.tmg.match.request.TmgMatchDismissRequest
import io.wondrous.sns.api.tmg.match.request.TmgMatchFiltersRequest
import io.wondrous.sns.api.tmg.match.request.TmgMatchMessageRequest
import io.wondrous.sns.api.tmg.match.request.TmgMatchVoteRequest
import io.wondrous.sns.api.tmg.match.response.TmgMatchBoostProductsResponse
import io.wondrous.sns.api.tmg.match.response.TmgMatchBoostPurchaseResponse
import io.wondrous.sns.api.tmg.match.response.TmgMatchBoostStatusResponse
import io.wondrous.sns.api.tmg.match.response.TmgMatchCountsResponse
import io.wondrous.sns.api.tmg.match.response.TmgMatchFiltersResponse
import io.wondrous.sns.api.tmg.match.response.TmgMatchGameResponse
import io.wondrous.sns.api.tmg.match.response.TmgMatchListResponse
import io.wondrous.sns.api.tmg.match.response.TmgMatchNewMatchesResponse
import io.wondrous.sns.api.tmg.match.response.TmgMatchStreakResponse
import io.wondrous.sns.api.tmg.match.response.TmgMatchVoteResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service of the match game: the card deck, votes, matches, likes, filters and boosts.
 * A null query value is left out of the request.
 */
interface TmgMatchApi {

    /** One page of the deck; its entries are read by the match card plugins. */
    @GET("/match/game")
    fun gameData(
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String,
        @Query("gender") gender: String?,
        @Query("minAge") minAge: Int?,
        @Query("maxAge") maxAge: Int?,
        @Query("distanceKm") distanceKm: Float?
    ): Single<TmgMatchGameResponse>

    /**
     * Votes on a deck candidate using the token of its TmgMatchCandidateEntry; the reply's match
     * flag says whether the vote made a match.
     */
    @POST("/match/vote")
    fun vote(@Body body: TmgMatchVoteRequest): Single<TmgMatchVoteResponse>

    /**
     * There is no reply body, so a non-2xx status reaches the caller only as the Completable's
     * error.
     */
    @POST("/match/dismiss")
    fun dismiss(@Body body: TmgMatchDismissRequest): Completable

    /**
     * As with dismiss, only completion or an error comes back.
     */
    @POST("/match/message")
    fun sendMessage(@Body body: TmgMatchMessageRequest): Completable

    /**
     * The cursor is nullable here and is left out of the URL when null, whereas matches and
     * gameData require one.
     */
    @GET("/match/likes")
    fun likes(
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgMatchListResponse>

    /**
     * Unlike likes, the cursor is non-null, so a value must always be sent; the reply also fills
     * expirationDays.
     */
    @GET("/match/matches")
    fun matches(
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String
    ): Single<TmgMatchListResponse>

    /**
     * Takes no cursor, so this reads a single list rather than pages.
     */
    @GET("/match/matches/new")
    fun newMatches(@Query("limit") limit: Int): Single<TmgMatchNewMatchesResponse>

    /** The viewer's counts of new matches and pending likes. */
    @GET("/match/counts")
    fun counts(): Single<TmgMatchCountsResponse>

    @GET("/match/streak")
    fun streak(): Single<TmgMatchStreakResponse>

    /**
     * Reads at the same path that saveFilters writes to, with GET instead of PUT; a filter that is
     * not set reads back as null.
     */
    @GET("/match/filters/{userId}")
    fun filters(@Path("userId") userId: String): Single<TmgMatchFiltersResponse>

    @PUT("/match/filters/{userId}")
    fun saveFilters(
        @Path("userId") userId: String,
        @Body body: TmgMatchFiltersRequest
    ): Completable

    /** The viewer's current or latest boost; its fields are null when the viewer never boosted. */
    @GET("/match/boost/status")
    fun boostStatus(): Single<TmgMatchBoostStatusResponse>

    /**
     * The id and sku of an entry in this reply are what purchaseBoost's request carries.
     */
    @GET("/match/boost/products")
    fun boostProducts(@Query("category") category: String?): Single<TmgMatchBoostProductsResponse>

    /**
     * Pays for a boost chosen from boostProducts; the reply carries the viewer's balances after
     * payment.
     */
    @POST("/match/boost/purchase")
    fun purchaseBoost(@Body body: TmgMatchBoostPurchaseRequest): Single<TmgMatchBoostPurchaseResponse>

    /**
     * Takes the boostSessionId reported by boostStatus; a DELETE with no body, so only success or
     * failure comes back.
     */
    @DELETE("/match/boost/stats/{boostSessionId}")
    fun dismissBoostStats(@Path("boostSessionId") boostSessionId: String): Completable
}
