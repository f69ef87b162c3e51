/*
 * Declares the Retrofit endpoints for video calls as RxJava types: endpoints with a response body
 * return a Single, and the rest return a Completable that only signals success or failure.
 * startCall's response carries the channelName that joinCall, leaveCall and updateCall then take
 * as a path segment. Settings, opt-out, reporting, the gift catalog and gift orders make up the
 * rest of the service.
 */
package io.wondrous.sns.api.videocall

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse
import io.wondrous.sns.api.tmg.videocall.request.IncomingVideoCallRequest
import io.wondrous.sns.api.tmg.videocall.request.ReportRequest
import io.wondrous.sns.api.tmg.videocall.request.SendVideoCallGiftRequest
import io.wondrous.sns.api.tmg.videocall.request.StartCallRequest
import io.wondrous.sns.api.tmg.videocall.request.VideoCallOptOutRequest
import io.wondrous.sns.api.tmg.videocall.request.VideoCallSettingsRequest
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallResponse
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallSettingsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgVideoCall {

    /**
     * Creates a call from the request body; the channelName in the response identifies it in the
     * later session and call endpoints.
     */
    @POST("video-call/call/")
    fun startCall(@Body request: StartCallRequest): Single<TmgVideoCallResponse>

    @PUT("/video-call/session/{channelName}/me")
    fun joinCall(@Path("channelName") channelName: String): Completable

    /**
     * Removes the current user from the channel's session, sending reason as a query parameter.
     */
    @DELETE("/video-call/session/{channelName}/me")
    fun leaveCall(
        @Path("channelName") channelName: String,
        @Query("reason") reason: String
    ): Completable

    /**
     * Sends the request as a partial update to the call and returns the call's resulting state.
     */
    @PATCH("/video-call/call/{channelName}")
    fun updateCall(
        @Path("channelName") channelName: String,
        @Body request: IncomingVideoCallRequest
    ): Single<TmgVideoCallResponse>

    @GET("/video-call/settings")
    fun getVideoCallSettings(): Single<TmgVideoCallSettingsResponse>

    @PUT("/video-call/settings/opt-out")
    fun optOut(
        @Body request: VideoCallOptOutRequest
    ): Completable

    @PUT("/video-call/settings")
    fun setVideoCallSettings(
        @Body request: VideoCallSettingsRequest
    ): Completable

    @POST("video-call/report")
    fun report(@Body request: ReportRequest): Completable

    @GET("video-call/gifts/catalog/{productId}")
    fun getGift(@Path("productId") productId: String): Single<LiveGift>

    @GET("video-call/gifts/catalog")
    fun getGifts(): Single<ListGiftsResponse>

    /**
     * Places a gift order under the transactionId in the path, with the gift details in the body.
     */
    @PUT("video-call/orders/gifts/{transaction_id}")
    fun sendGift(@Path("transaction_id") transactionId: String, @Body request: SendVideoCallGiftRequest): Single<SendGiftResponse>
}
