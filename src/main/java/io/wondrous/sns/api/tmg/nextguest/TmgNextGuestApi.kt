/*
 * Declares the Retrofit HTTP endpoints of the next-guest feature, each returned as an RxJava
 * Single or Completable that sends its request when subscribed to. Reads of status use GET with
 * ids in the path, actions that change state use POST with a request body, and the game update
 * uses PUT with both. Endpoints that yield no data return Completable, which only reports success
 * or error.
 */
package io.wondrous.sns.api.tmg.nextguest

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.nextdate.request.TmgAcceptRoundNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgEndNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgLeaveNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgNextContestantRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgReportContestantRequest
import io.wondrous.sns.api.tmg.nextguest.model.TmgNextGuestContestantInfo
import io.wondrous.sns.api.tmg.nextguest.request.TmgJoinNextGuestRequest
import io.wondrous.sns.api.tmg.nextguest.request.TmgStartNextGuestRequest
import io.wondrous.sns.api.tmg.nextguest.request.TmgUpdateNextGuestRequest
import io.wondrous.sns.api.tmg.nextguest.response.TmgClientStatusResponse
import io.wondrous.sns.api.tmg.nextguest.response.TmgJoinToGuestQueueResponse
import io.wondrous.sns.api.tmg.nextguest.response.TmgNextGuestFeatureStatusResponse
import io.wondrous.sns.api.tmg.nextguest.response.TmgStartNextGuestResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface TmgNextGuestApi {

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path instead of the host root; the viewerId segment is filled from networkUserId.
     */
    @GET("next-guest/{broadcastId}/{viewerId}/status")
    fun gameStatus(
        @Path("broadcastId") broadcastId: String,
        @Path("viewerId") networkUserId: String
    ): Single<TmgNextGuestFeatureStatusResponse>

    @GET("/next-guest/{broadcastId}/client-status")
    fun clientStatus(@Path("broadcastId") broadcastId: String): Single<TmgClientStatusResponse>

    @POST("/next-guest/start")
    fun startGame(@Body params: TmgStartNextGuestRequest): Single<TmgStartNextGuestResponse>

    /**
     * Accept, end, leave and report take their request bodies from the nextdate request package,
     * not the nextguest one.
     */
    @POST("/next-guest/round/accept")
    fun acceptRound(@Body params: TmgAcceptRoundNextDateRequest): Completable

    @POST("/next-guest/join")
    fun joinToGuestQueue(@Body params: TmgJoinNextGuestRequest): Single<TmgJoinToGuestQueueResponse>

    /**
     * Emits the contestant the server returns, with that contestant's ids and the current queue
     * count.
     */
    @POST("/next-guest/next")
    fun next(@Body params: TmgNextContestantRequest): Single<TmgNextGuestContestantInfo>

    @POST("/next-guest/end")
    fun endGame(@Body params: TmgEndNextDateRequest): Completable

    @POST("/next-guest/leave")
    fun leaveQueue(@Body params: TmgLeaveNextDateRequest): Completable

    @POST("/next-guest/report")
    fun reportContestant(@Body params: TmgReportContestantRequest): Completable

    @PUT("/next-guest/{gameId}/update")
    fun updateGame(
        @Path("gameId") gameId: String,
        @Body params: TmgUpdateNextGuestRequest
    ): Completable
}
