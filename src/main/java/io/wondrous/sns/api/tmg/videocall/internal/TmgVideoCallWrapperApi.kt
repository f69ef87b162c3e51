/*
 * Wraps another TmgVideoCallApi so that gift order failures reach callers in converted form. Every
 * method except sendGift forwards its arguments unchanged to delegate and returns the delegate's
 * Single or Completable as is, so requests, results and errors pass straight through. sendGift's
 * error path goes through errorConverter. The Retrofit annotations repeated on the overrides
 * mirror those on the interface, and sendGift carries none.
 */
package io.wondrous.sns.api.tmg.videocall.internal

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse
import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi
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

/**
 * Implements the same interface it wraps, so it can be used wherever a TmgVideoCallApi is expected
 * without changes at call sites.
 */
class TmgVideoCallWrapperApi(
    private val delegate: TmgVideoCallApi,
    private val errorConverter: TmgErrorConverter
) : TmgVideoCallApi {

    @PATCH("/video-call/call/{channelName}")
    override fun updateCall(
        @Path("channelName") channelName: String,
        @Body params: IncomingVideoCallRequest
    ): Single<TmgVideoCallData> {
        // There is no error handling here: a failed Single from the delegate reaches the caller
        // with its original throwable.
        return delegate.updateCall(channelName, params)
    }

    @PUT("/video-call/settings/opt-out")
    override fun optOut(@Body params: VideoCallOptOutRequest): Completable {
        return delegate.optOut(params)
    }

    @GET("/video-call/settings")
    override fun getVideoCallSettings(): Single<TmgVideoCallSettingsResponse> {
        return delegate.getVideoCallSettings()
    }

    @PUT("/video-call/settings")
    override fun setVideoCallSettings(@Body params: VideoCallSettingsRequest): Completable {
        return delegate.setVideoCallSettings(params)
    }

    @POST("video-call/call/")
    override fun startCall(@Body request: StartCallRequest): Single<TmgVideoCallData> {
        return delegate.startCall(request)
    }

    @GET("video-call/call/{channelName}")
    override fun getCall(@Path("channelName") channelName: String): Single<TmgVideoCallData> {
        return delegate.getCall(channelName)
    }

    @POST("video-call/report")
    override fun report(@Body reportRequest: ReportRequest): Completable {
        return delegate.report(reportRequest)
    }

    @PUT("/video-call/session/{channelName}/me")
    override fun joinCall(@Path("channelName") channelName: String): Completable {
        return delegate.joinCall(channelName)
    }

    @DELETE("/video-call/session/{channelName}/me")
    override fun leaveCall(@Path("channelName") channelName: String, @Query("reason") reason: String?): Completable {
        // reason is passed through as given, null included.
        return delegate.leaveCall(channelName, reason)
    }

    @GET("video-call/gifts/catalog")
    override fun getGifts(@Query("sort") sort: String?, @Query("cursor") cursor: String?): Single<ListGiftsResponse> {
        // sort and cursor are forwarded as given, null included.
        return delegate.getGifts(sort, cursor)
    }

    @GET("video-call/gifts/catalog/{productId}")
    override fun getGift(@Path("productId") productId: String): Single<LiveGift> {
        return delegate.getGift(productId)
    }

    /**
     * onErrorResumeNext replaces a failed delegate Single with whatever
     * errorConverter.resumeSingle() supplies for that error, so subscribers see the converted
     * outcome instead of the raw throwable. Successful responses pass through untouched.
     */
    override fun sendGift(transactionId: String, params: SendVideoCallGiftRequest): Single<SendGiftResponse> {
        // Gift order errors are mapped through the TMG error converter
        return delegate.sendGift(transactionId, params)
            .onErrorResumeNext(errorConverter.resumeSingle())
    }
}
