/*
 * Declares a Retrofit interface for the subscriptions endpoints, with each method returning an
 * RxJava Single or Completable that sends its HTTP request when subscribed. Methods marked with
 * @ErrorType tag their call with a Throwable type from the error package through the project's
 * ErrorType annotation.
 */
package io.wondrous.sns.api.tmg.subscriptions

import io.wondrous.sns.api.tmg.common.retrofit.ErrorType
import io.wondrous.sns.api.tmg.subscriptions.error.TmgSubsSettingsUpdateException
import io.wondrous.sns.api.tmg.subscriptions.error.TmgSubscriberNotFoundException
import io.wondrous.sns.api.tmg.subscriptions.error.TmgSubscriptionsError
import io.wondrous.sns.api.tmg.subscriptions.model.TmgPayday
import io.wondrous.sns.api.tmg.subscriptions.model.TmgSubscriberPublic
import io.wondrous.sns.api.tmg.subscriptions.response.TmgSubsAbout
import io.wondrous.sns.api.tmg.subscriptions.response.TmgSubsSubscribersResponse
import io.wondrous.sns.api.tmg.subscriptions.response.TmgSubscriptionsResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single
import io.reactivex.Completable

interface TmgSubscriptionsApi {

    @GET("/subscriptions")
    fun subscriptions(): Single<TmgSubscriptionsResponse>

    /**
     * POST with no body; the Completable gives the caller only completion or an error, with no
     * payload.
     */
    @POST("/subscriptions/acknowledgments/streamer/acknowledge-eligibility")
    @ErrorType(type = TmgSubscriptionsError::class)
    fun acknowledgeStreamerEligibility(): Completable

    @GET("/subscriptions/streamers/settings")
    fun settings(): Single<TmgSubsCurrentUserSettings>

    /**
     * PATCH on the same path as the GET above; it sends only the patch object and returns the same
     * settings type.
     */
    @PATCH("/subscriptions/streamers/settings")
    @ErrorType(type = TmgSubsSettingsUpdateException::class)
    fun patchSettings(@Body patch: TmgSubsSettingsPatch): Single<TmgSubsCurrentUserSettings>

    /**
     * Overload of settings() that puts a user id in the path and returns TmgSubsAbout instead of
     * the current user's settings type.
     */
    @GET("/subscriptions/streamers/{user_id}/about")
    fun settings(@Path("user_id") userId: String): Single<TmgSubsAbout>

    @GET("/subscriptions/streamers/wallet/{currency}")
    fun getPayday(@Path("currency") currency: String): Single<TmgPayday>

    /**
     * Cursor paging: limit is always sent, but Retrofit leaves out a null sortOrder or cursor, so
     * limit 20 with both null requests ?limit=20.
     */
    @GET("/subscriptions/streamers/subscribers")
    fun getSubscribers(
        @Query("limit") limit: Int,
        @Query("direction") sortOrder: String?,
        @Query("cursor") cursor: String?
    ): Single<TmgSubsSubscribersResponse>

    /**
     * Both ids are path segments, which Retrofit URL-encodes by default.
     */
    @GET("/subscriptions/streamers/{streamerId}/subscribers/{subscriberId}")
    @ErrorType(type = TmgSubscriberNotFoundException::class)
    fun getSubscriber(
        @Path("streamerId") streamerId: String,
        @Path("subscriberId") subscriberId: String
    ): Single<TmgSubscriberPublic>
}
