/*
 * Declares the HTTP endpoints for live-stream battles: user settings, opponents and tags,
 * challenges and matchmaking, rematches, voting with gift products, top-fan and win leaderboards,
 * search, skipping and reporting. Each method only describes a request, and the call is made when
 * the returned RxJava Single or Completable is subscribed. Single methods deliver the parsed
 * response body, while Completable methods report only success or failure. Path segments come from
 * @Path arguments and @Query values go on the URL. Methods marked @FormUrlEncoded send their
 * @Field arguments as a form body.
 */
package io.wondrous.sns.api.tmg.battles

import io.wondrous.sns.api.tmg.battles.model.TmgBattleStreakDefinitionsResponse
import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle
import io.wondrous.sns.api.tmg.battles.response.BattlesSettingsResponse
import io.wondrous.sns.api.tmg.battles.response.OpponentsResponse
import io.wondrous.sns.api.tmg.battles.response.TagsResponse
import io.wondrous.sns.api.tmg.battles.response.TmgBattleSkipResponse
import io.wondrous.sns.api.tmg.battles.response.TmgBattleTopFansResponse
import io.wondrous.sns.api.tmg.battles.response.TmgBattleVoteResponse
import io.wondrous.sns.api.tmg.battles.response.TmgBattleWinsLeaderboardResponse
import io.wondrous.sns.api.tmg.battles.response.TmgBattlesSearchResponse
import io.wondrous.sns.api.tmg.battles.response.TmgChallengerStreamClientResponse
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Completable
import io.reactivex.Single

interface TmgBattlesApi {

    @GET("battles/settings/{userId}")
    fun getUserSettings(@Path("userId") userId: String?): Single<BattlesSettingsResponse?>


    @GET("battles/opponents")
    fun getOpponents(@Query("type") type: String?,
                     @Query("query") searchQuery: String?): Single<OpponentsResponse?>

    /**
     * A path that starts with a slash resolves from the host root and ignores any path part of the
     * base URL, unlike the relative paths around it. The top-fans, leaderboard and reporting
     * endpoints do the same.
     */
    @GET("/battles/streaks/definitions")
    fun getStreakDefinitions(): Single<TmgBattleStreakDefinitionsResponse?>

    /**
     * The Boolean is written into the form body as its string form, true or false.
     */
    @FormUrlEncoded
    @POST("battles/settings")
    fun setUserSetting(@Field("name") name: String, @Field("value") value: Boolean): Completable

    @GET("battles/battles/tags")
    fun getTags(): Single<TagsResponse?>

    @PUT("battles/rematch/{battleId}")
    fun acceptRematch(@Path("battleId") battleId: String): Completable

    @DELETE("battles/rematch/{battleId}")
    fun declineRematch(@Path("battleId") battleId: String): Completable

    @GET("battles/broadcast/{broadcastId}")
    fun getBattleForBroadcast(@Path("broadcastId") broadcastId: String): Single<TmgSnsBattle?>

    @PUT("battles/battles/{battleId}/stream-client-id/{streamClientId}")
    fun setBattleChallengerStreamClientId(@Path("battleId") battleId: String,
                                          @Path("streamClientId") streamClientId: String): Single<TmgChallengerStreamClientResponse?>

    /**
     * This PUT mixes the two styles: tag goes on the URL as a query parameter and streamClientId
     * goes in the form body.
     */
    @FormUrlEncoded
    @PUT("battles/matches")
    fun createMatchMakingRequest(@Query("tag") tag: String,
                                 @Field("streamClientId") streamClientId: Int): Completable

    @FormUrlEncoded
    @PUT("battles/challenges/{challengeId}")
    fun createBattle(@Path("challengeId") challengeId: String,
                     @Field("broadcastId") broadcastId: String,
                     @Field("streamClientId") streamClientId: Int,
                     @Field("opponentId") opponentId: String,
                     @Field("tag") tag: String,
                     @Field("duration") duration : Int? = null): Completable

    @DELETE("battles/challenges")
    fun cancelAllChallenges(): Completable

    @DELETE("battles/challenges/{challengeId}")
    fun cancelBattleChallenge(@Path("challengeId") challengeId: String): Completable

    /**
     * This uses the same URL as createBattle but with POST, so the two calls differ only by HTTP
     * method and form fields.
     */
    @FormUrlEncoded
    @POST("battles/challenges/{challengeId}")
    fun takeChallengeAction(@Path("challengeId") challengeId: String,
                            @Field("action") action: String,
                            @Field("broadcastId") broadcastId: String,
                            @Field("streamClientId") streamClientId: Int): Completable

    /**
     * battleId and voteId each fill a path segment, while the battlerId argument goes out under
     * the form name userId.
     */
    @FormUrlEncoded
    @PUT("battles/battles/{battleId}/votes/{voteId}")
    fun voteForBattler(@Path("battleId") battleId: String,
                       @Path("voteId") voteId: String,
                       @Field("productId") productId: String,
                       @Field("userId") battlerId: String): Single<TmgBattleVoteResponse?>

    @GET("battles/products")
    fun getGifts(@Query("sort") sort: String?,
                 @Query("cursor") cursor: String?): Single<ListGiftsResponse?>

    @GET("battles/products/{productId}")
    fun getGift(@Path("productId") productId: String): Single<LiveGift?>

    @GET("/battles/battles/{battleId}/broadcasts/{broadcastId}/top-fans")
    fun getBattleTopFans(@Path("broadcastId") broadcastId: String,
                         @Path("battleId") battleId: String,
                         @Query("cursor") cursor: String?,
                         @Query("limit") limit: Int?): Single<TmgBattleTopFansResponse?>

    @GET("/battles/leaderboards/wins/{period}")
    fun getBattleWinsLeaderboard(@Path("period") period: String,
                                 @Query("cursor") cursor: String?,
                                 @Query("limit") limit: Int?): Single<TmgBattleWinsLeaderboardResponse?>

    @DELETE("battles/matches")
    fun cancelMatchMakingRequest(): Completable

    /**
     * cursor is non-null and is always sent; tags may be null, and then it is left out of the
     * query.
     */
    @GET("battles/search/")
    fun getActiveBattles(@Query("cursor") cursor: String, @Query("tags") tags: String?): Single<TmgBattlesSearchResponse?>

    /**
     * Unlike the other DELETE calls, skipping a battle returns a response body.
     */
    @DELETE("battles/battles/{battleId}")
    fun skipBattle(@Path("battleId") battleId: String): Single<TmgBattleSkipResponse?>

    /**
     * The userId argument is sent under the form name networkUserId.
     */
    @FormUrlEncoded
    @PUT("/battles/reporting/{battleId}")
    fun reportBattleStreamer(@Path("battleId") battleId: String,
                             @Field("networkUserId") userId: String): Completable

}
