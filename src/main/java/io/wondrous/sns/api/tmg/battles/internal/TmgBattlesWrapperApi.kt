/*
 * Implements TmgBattlesApi by forwarding every call to a delegate of the same interface, with the
 * arguments passed in the same order. Every method except voteForBattler returns the delegate's
 * Single or Completable untouched. Their success values and errors reach the caller exactly as the
 * delegate produced them. voteForBattler alone resumes its errors through the TmgErrorConverter
 * held by this class, and success values still pass through unchanged. Because it implements the
 * same interface, an instance can stand wherever TmgBattlesApi is expected, and only the vote call
 * behaves differently.
 */
package io.wondrous.sns.api.tmg.battles.internal

import io.wondrous.sns.api.tmg.battles.TmgBattlesApi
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
import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter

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

/**
 * delegate performs every request, and only voteForBattler uses errorConverter. Both are private
 * vals fixed at construction.
 */
class TmgBattlesWrapperApi(
        private val delegate: TmgBattlesApi,
        private val errorConverter: TmgErrorConverter
) : TmgBattlesApi {

    /**
     * Each override hands its arguments to the delegate unchanged. The annotations here repeat
     * those of the interface, and the request itself is built by whatever object the delegate is.
     */
    @PUT("battles/rematch/{battleId}")
    override fun acceptRematch(@Path("battleId") battleId: String): Completable =
            delegate.acceptRematch(battleId)

    @DELETE("battles/challenges")
    override fun cancelAllChallenges(): Completable =
            delegate.cancelAllChallenges()

    @DELETE("battles/challenges/{challengeId}")
    override fun cancelBattleChallenge(@Path("challengeId") challengeId: String): Completable =
            delegate.cancelBattleChallenge(challengeId)

    @DELETE("battles/matches")
    override fun cancelMatchMakingRequest(): Completable =
            delegate.cancelMatchMakingRequest()

    /**
     * No default appears for duration because Kotlin inherits it from the interface. A caller that
     * omits it through this class still passes null on to the delegate.
     */
    @FormUrlEncoded
    @PUT("battles/challenges/{challengeId}")
    override fun createBattle(
        @Path("challengeId") challengeId: String,
        @Field("broadcastId") broadcastId: String,
        @Field("streamClientId") streamClientId: Int,
        @Field("opponentId") opponentId: String,
        @Field("tag") tag: String,
        @Field("duration") duration: Int?
    ): Completable = delegate.createBattle(challengeId, broadcastId, streamClientId, opponentId, tag, duration)

    @FormUrlEncoded
    @PUT("battles/matches")
    override fun createMatchMakingRequest(
        @Query("tag") tag: String,
        @Field("streamClientId") streamClientId: Int
    ): Completable = delegate.createMatchMakingRequest(tag, streamClientId)

    @DELETE("battles/rematch/{battleId}")
    override fun declineRematch(@Path("battleId") battleId: String): Completable =
            delegate.declineRematch(battleId)

    /**
     * An error from the delegate here, such as a failed HTTP call, reaches the subscriber
     * unconverted, unlike in voteForBattler.
     */
    @GET("battles/search/")
    override fun getActiveBattles(
        @Query("cursor") cursor: String,
        @Query("tags") tags: String?
    ): Single<TmgBattlesSearchResponse?> = delegate.getActiveBattles(cursor, tags)

    @GET("battles/broadcast/{broadcastId}")
    override fun getBattleForBroadcast(@Path("broadcastId") broadcastId: String): Single<TmgSnsBattle?> =
            delegate.getBattleForBroadcast(broadcastId)

    /**
     * The arguments are forwarded in their declared order, broadcastId and then battleId. Swapping
     * them in this call would hand each id to the delegate as the other.
     */
    @GET("/battles/battles/{battleId}/broadcasts/{broadcastId}/top-fans")
    override fun getBattleTopFans(
        @Path("broadcastId") broadcastId: String,
        @Path("battleId") battleId: String,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?
    ): Single<TmgBattleTopFansResponse?> = delegate.getBattleTopFans(broadcastId, battleId, cursor, limit)

    @GET("/battles/leaderboards/wins/{period}")
    override fun getBattleWinsLeaderboard(
        @Path("period") period: String,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?
    ): Single<TmgBattleWinsLeaderboardResponse?> = delegate.getBattleWinsLeaderboard(period, cursor, limit)

    /**
     * Gift lookups use the battles product endpoints but return the economy module's LiveGift and
     * ListGiftsResponse types, exactly as the delegate delivers them.
     */
    @GET("battles/products/{productId}")
    override fun getGift(@Path("productId") productId: String): Single<LiveGift?> =
            delegate.getGift(productId)

    @GET("battles/products")
    override fun getGifts(
        @Query("sort") sort: String?,
        @Query("cursor") cursor: String?
    ): Single<ListGiftsResponse?> = delegate.getGifts(sort, cursor)

    @GET("battles/opponents")
    override fun getOpponents(
        @Query("type") type: String?,
        @Query("query") searchQuery: String?
    ): Single<OpponentsResponse?> = delegate.getOpponents(type, searchQuery)

    @GET("/battles/streaks/definitions")
    override fun getStreakDefinitions(): Single<TmgBattleStreakDefinitionsResponse?> =
            delegate.getStreakDefinitions()

    @GET("battles/battles/tags")
    override fun getTags(): Single<TagsResponse?> =
            delegate.getTags()

    /**
     * A null userId is forwarded as is, so any failure it causes surfaces from the delegate's
     * Single, not from this class.
     */
    @GET("battles/settings/{userId}")
    override fun getUserSettings(@Path("userId") userId: String?): Single<BattlesSettingsResponse?> =
            delegate.getUserSettings(userId)

    @FormUrlEncoded
    @PUT("/battles/reporting/{battleId}")
    override fun reportBattleStreamer(
        @Path("battleId") battleId: String,
        @Field("networkUserId") userId: String
    ): Completable = delegate.reportBattleStreamer(battleId, userId)

    /**
     * streamClientId is a String here, while createBattle, createMatchMakingRequest and
     * takeChallengeAction take an Int. The value is forwarded as given, with no conversion.
     */
    @PUT("battles/battles/{battleId}/stream-client-id/{streamClientId}")
    override fun setBattleChallengerStreamClientId(
        @Path("battleId") battleId: String,
        @Path("streamClientId") streamClientId: String
    ): Single<TmgChallengerStreamClientResponse?> = delegate.setBattleChallengerStreamClientId(battleId, streamClientId)

    @FormUrlEncoded
    @POST("battles/settings")
    override fun setUserSetting(@Field("name") name: String, @Field("value") value: Boolean): Completable =
            delegate.setUserSetting(name, value)

    @DELETE("battles/battles/{battleId}")
    override fun skipBattle(@Path("battleId") battleId: String): Single<TmgBattleSkipResponse?> =
            delegate.skipBattle(battleId)

    /**
     * action is passed through with no check against any set of known values, so an unexpected
     * string fails, if at all, only in the delegate's result.
     */
    @FormUrlEncoded
    @POST("battles/challenges/{challengeId}")
    override fun takeChallengeAction(
        @Path("challengeId") challengeId: String,
        @Field("action") action: String,
        @Field("broadcastId") broadcastId: String,
        @Field("streamClientId") streamClientId: Int
    ): Completable = delegate.takeChallengeAction(challengeId, action, broadcastId, streamClientId)

    // Vote errors are converted into typed exceptions by the error converter.
    override fun voteForBattler(
        battleId: String,
        voteId: String,
        productId: String,
        battlerId: String
    ): Single<TmgBattleVoteResponse?> = delegate.voteForBattler(
            battleId,
            voteId,
            productId,
            battlerId
    ).onErrorResumeNext(errorConverter.resumeSingle())
}
