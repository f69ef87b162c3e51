/*
 * Declares the video call HTTP endpoints as a Retrofit interface: call setup and updates, joining
 * and leaving a session, opt-out and accept settings, abuse reports, and the gift catalog and gift
 * orders. Methods that return data give a Single of the Gson-parsed body. Methods that only need
 * success or failure give a Completable. Request bodies come from the request package and are
 * serialized by Retrofit's converter. TmgVideoCallWrapperApi implements this same interface around
 * another instance of it.
 */
package io.wondrous.sns.api.tmg.videocall

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse
import io.wondrous.sns.api.tmg.videocall.request.IncomingVideoCallRequest
import io.wondrous.sns.api.tmg.videocall.request.ReportRequest
import io.wondrous.sns.api.tmg.videocall.request.SendVideoCallGiftRequest
import io.wondrous.sns.api.tmg.videocall.request.StartCallRequest
import io.wondrous.sns.api.tmg.videocall.request.VideoCallOptOutRequest
import io.wondrous.sns.api.tmg.videocall.request.VideoCallSettingsRequest
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallData
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallSettingsResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single
import io.reactivex.Completable

interface TmgVideoCallApi {
    /**
     * Paths that start with a slash resolve against the host root and drop any path on the base
     * URL, unlike relative paths such as video-call/call/ further down, so adding or removing the
     * slash changes the URL that is hit.
     */
    @PATCH("/video-call/call/{channelName}")
    fun updateCall(@Path("channelName")
                   channelName: String,
                   @Body
                   params: IncomingVideoCallRequest
    ): Single<TmgVideoCallData>

    @PUT("/video-call/settings/opt-out")
    fun optOut(@Body
               params: VideoCallOptOutRequest): Completable

    @GET("/video-call/settings")
    fun getVideoCallSettings(): Single<TmgVideoCallSettingsResponse>

    @PUT("/video-call/settings")
    fun setVideoCallSettings(@Body
                             params: VideoCallSettingsRequest): Completable

    @POST("video-call/call/")
    fun startCall(@Body request: StartCallRequest): Single<TmgVideoCallData>

    @GET("video-call/call/{channelName}")
    fun getCall(@Path("channelName") channelName: String): Single<TmgVideoCallData>

    @POST("video-call/report")
    fun report(@Body reportRequest: ReportRequest): Completable

    @PUT("/video-call/session/{channelName}/me")
    fun joinCall(@Path("channelName") channelName: String): Completable

    /**
     * reason is optional, and Retrofit leaves a null query value out of the URL entirely.
     */
    @DELETE("/video-call/session/{channelName}/me")
    fun leaveCall(@Path("channelName") channelName: String, @Query("reason") reason: String?): Completable

    /**
     * Either query value may be null, and Retrofit then omits that parameter from the request.
     */
    @GET("video-call/gifts/catalog")
    fun getGifts(@Query("sort") sort: String?,
                 @Query("cursor") cursor: String?): Single<ListGiftsResponse>

    @GET("video-call/gifts/catalog/{productId}")
    fun getGift(@Path("productId") productId: String): Single<LiveGift>

    @PUT("video-call/orders/gifts/{transaction_id}")
    fun sendGift(@Path("transaction_id") transactionId: String,
                 @Body params: SendVideoCallGiftRequest
    ): Single<SendGiftResponse>
}
