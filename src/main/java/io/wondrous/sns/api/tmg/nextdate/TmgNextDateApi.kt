/*
 * Declares the next-date game's HTTP endpoints as a Retrofit interface, all under the next-date
 * path. Each call returns an RxJava Single or Completable. Most calls POST a request object as the
 * body. History paging uses GET with query parameters, deletion uses DELETE, and game updates use
 * PUT. Status reads are GETs addressed by path segments, and Retrofit fills each {name} segment
 * from the @Path argument of the same name. Single endpoints deliver a parsed response model,
 * while Completable endpoints give the caller only completion or an error.
 */
package io.wondrous.sns.api.tmg.nextdate

import io.wondrous.sns.api.tmg.nextdate.model.TmgNextDateContestantInfo
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsNextDatePayload
import io.wondrous.sns.api.tmg.nextdate.request.TmgAcceptDateNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgAcceptRoundNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgBlurEndRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgEndNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgJoinNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgLeaveNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgLoveometerRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgNextContestantRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgReportContestantRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgStartNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgUpdateNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.response.TmgAcceptedDateResponse
import io.wondrous.sns.api.tmg.nextdate.response.TmgClientStatusResponse
import io.wondrous.sns.api.tmg.nextdate.response.TmgDatesResponse
import io.wondrous.sns.api.tmg.nextdate.response.TmgJoinToDateQueueResponse
import io.wondrous.sns.api.tmg.nextdate.response.TmgStartGameResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single
import io.reactivex.Completable

/**
 * Retrofit service for the next-date game. Retrofit's base URL has no path, so a path resolves
 * alike with or without a leading "/"; MutableHostInterceptor then puts the configured API base
 * URL's path (e.g. "/sns/api") before it.
 */
interface TmgNextDateApi {

    /**
     * Starting returns a TmgStartGameResponse, but ending through endGame yields no body, so any
     * result needed from a game must come from the start response or a status call.
     */
    @POST("/next-date/start")
    fun startGame(
        @Body params: TmgStartNextDateRequest
    ): Single<TmgStartGameResponse>

    @POST("/next-date/end")
    fun endGame(
        @Body params: TmgEndNextDateRequest
    ): Completable

    /**
     * Joining the queue returns a TmgJoinToDateQueueResponse, whereas leaving it only completes.
     */
    @POST("/next-date/join")
    fun joinToDateQueue(
        @Body params: TmgJoinNextDateRequest
    ): Single<TmgJoinToDateQueueResponse>

    @POST("/next-date/leave")
    fun leaveDateQueue(
        @Body params: TmgLeaveNextDateRequest
    ): Completable

    /**
     * The returned contestant info has nullable queueCount, reason and round fields, so callers
     * must handle their absence.
     */
    @POST("/next-date/next")
    fun next(
        @Body params: TmgNextContestantRequest
    ): Single<TmgNextDateContestantInfo>

    @POST("/next-date/report")
    fun reportContestant(
        @Body params: TmgReportContestantRequest
    ): Completable

    /**
     * Accepting a date is one of the few POSTs with a parsed reply, a TmgAcceptedDateResponse.
     */
    @POST("/next-date/date")
    fun acceptDate(
        @Body params: TmgAcceptDateNextDateRequest
    ): Single<TmgAcceptedDateResponse>

    /**
     * Pages the date history, with limit setting the page size. Retrofit leaves a null cursor out
     * of the URL entirely rather than sending an empty value.
     */
    @GET("/next-date/history-dates")
    fun getDates(
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgDatesResponse>

    /**
     * The userId is substituted into the path with Retrofit's default encoding, and no body is
     * returned.
     */
    @DELETE("/next-date/history-dates/{userId}")
    fun deleteDate(
        @Path("userId") userId: String
    ): Completable

    /**
     * Targets a game by gameId in the path while also sending an update body.
     */
    @PUT("/next-date/{gameId}/update")
    fun updateGame(
        @Path("gameId") gameId: String,
        @Body params: TmgUpdateNextDateRequest
    ): Completable

    /**
     * Takes only a broadcastId, whereas getNextDateGameStatus below also needs a networkUserId and
     * returns a TmgSnsNextDatePayload.
     */
    @GET("/next-date/{broadcastId}/client-status")
    fun clientStatus(
        @Path("broadcastId") broadcastId: String
    ): Single<TmgClientStatusResponse>

    /**
     * This path has no leading "/"; it resolves as the other endpoints here do (see above).
     */
    @GET("next-date/{broadcastId}/{networkUserId}/status")
    fun getNextDateGameStatus(
        @Path("broadcastId") broadcastId: String,
        @Path("networkUserId") networkUserId: String
    ): Single<TmgSnsNextDatePayload>

    /**
     * Loveometer input, round acceptance and blur-end notices send only a request body and expect
     * no response data.
     */
    @POST("/next-date/loveometer")
    fun loveometer(
        @Body params: TmgLoveometerRequest
    ): Completable

    @POST("/next-date/round/accept")
    fun acceptRound(
        @Body params: TmgAcceptRoundNextDateRequest
    ): Completable

    @POST("/next-date/blind/blur-end")
    fun notifyBlurEnded(
        @Body params: TmgBlurEndRequest
    ): Completable
}
