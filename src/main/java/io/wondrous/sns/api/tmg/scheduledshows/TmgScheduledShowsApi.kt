package io.wondrous.sns.api.tmg.scheduledshows

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.common.TmgListResponse
import io.wondrous.sns.api.tmg.scheduledshows.model.TmgCreateShowRequest
import io.wondrous.sns.api.tmg.scheduledshows.model.TmgScheduledShow
import io.wondrous.sns.api.tmg.scheduledshows.response.TmgScheduledShowsUserInfoResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Shows streamers schedule ahead: creating, editing and deleting one's own, listing and reading
 * them, reporting them, and following them. Retrofit leaves null query values out of the URL.
 */
interface TmgScheduledShowsApi {

    /**
     * [idempotencyKey] makes a resent request create the show only once.
     */
    @POST("/scheduled-shows")
    fun createShow(
        @Body request: TmgCreateShowRequest,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Single<Unit>

    @DELETE("/scheduled-shows/{showId}")
    fun deleteShow(@Path("showId") showId: String): Completable

    @PUT("/scheduled-shows/{showId}")
    fun editShow(@Body request: TmgCreateShowRequest, @Path("showId") showId: String): Completable

    @GET("/scheduled-shows/{showId}")
    fun getShow(@Path("showId") showId: String): Single<TmgScheduledShow>

    /**
     * [type] narrows the list (e.g. to the user's own or followed shows); [languages] is a
     * comma-separated list of language codes.
     */
    @GET("/scheduled-shows")
    fun getShows(
        @Query("limit") limit: Int,
        @Query("type") type: String?,
        @Query("languages") languages: String?,
        @Query("cursor") cursor: String?
    ): Single<TmgListResponse<TmgScheduledShow>>

    /**
     * How many shows the user scheduled this week, and the weekly limit.
     */
    @GET("/scheduled-shows/me")
    fun getUserInfo(): Single<TmgScheduledShowsUserInfoResponse>

    @POST("/scheduled-shows/{showId}/report")
    fun reportShow(@Path("showId") showId: String): Completable

    @PUT("/scheduled-shows/{showId}/subscription")
    fun subscribeToShow(@Path("showId") showId: String): Completable

    @DELETE("/scheduled-shows/{showId}/subscription")
    fun unsubscribeFromShow(@Path("showId") showId: String): Completable
}
