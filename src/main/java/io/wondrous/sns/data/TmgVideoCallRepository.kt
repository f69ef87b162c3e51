/*
 * Implements video call operations on top of a REST API and a realtime event stream, and keeps a
 * small in-memory cache of call data keyed by channel name. Successful accept and start responses
 * fill the cache, as do realtime messages that carry call data. Cancel and reject responses evict
 * their channel from the cache. getCallData reads the cache before it falls back to the API. HTTP
 * failures become domain exceptions through two separate mappers, while join, leave, opt-out,
 * report and setSettings return the API's errors unchanged.
 */
package io.wondrous.sns.data

import android.util.Base64

import com.google.gson.Gson
import com.meetme.utils.rxjava.asMaybe

import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi
import io.wondrous.sns.api.tmg.videocall.request.IncomingVideoCallRequest
import io.wondrous.sns.api.tmg.videocall.request.ReportRequest
import io.wondrous.sns.api.tmg.videocall.request.StartCallRequest
import io.wondrous.sns.api.tmg.videocall.request.VideoCallOptOutRequest
import io.wondrous.sns.api.tmg.videocall.request.VideoCallSettingsRequest
import io.wondrous.sns.data.exception.SnsBannedException
import io.wondrous.sns.data.exception.SnsMaintenanceException
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallBusyException
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallNotFoundException
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallUserNotReceivingCallsException
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.videocall.VideoCallData
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage
import io.wondrous.sns.data.model.videocall.VideoCallResponseRealtimeMessage
import io.wondrous.sns.data.model.videocall.VideoCallSettingsResponse
import io.wondrous.sns.data.model.videocall.VideoCallState
import io.wondrous.sns.data.tmg.converter.TmgConverter

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.HttpException

import androidx.collection.LruCache
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.Completable

@Singleton
class TmgVideoCallRepository @Inject constructor(
        private val mVideoCallApi: TmgVideoCallApi,
        private val mRealtimeApi: TmgRealtimeApi,
        private val mConverter: TmgConverter,
        private val mGson: Gson
) : VideoCallRepository {

    /**
     * Capacity 2 with the default per-entry size of 1, so at most two calls are held. Adding a
     * third entry evicts the least recently used one.
     */
    private val lru = LruCache<String, VideoCallData>(2)

    /**
     * The converted result is cached before error mapping, so only successful responses reach the
     * cache. A 404 then becomes SnsVideoCallNotFoundException, and any other failure passes
     * through as is.
     */
    override fun acceptCall(channelName: String, sharedSecret: String?): Single<VideoCallData> =
            mVideoCallApi.updateCall(channelName, IncomingVideoCallRequest(videoCallStateApiValue(VideoCallState.ACCEPTED), sharedSecret))
                    .map(mConverter::convertVideoCallResponse)
                    .updateCacheOnNext()
                    .onErrorResumeNext { e -> parseUpdateHttpError<VideoCallData>(e) }

    /**
     * The entry is evicted under the channel name from the response, not the argument, so the
     * response is what decides which key is removed.
     */
    override fun cancelCall(channelName: String): Single<VideoCallData> =
            mVideoCallApi.updateCall(channelName, IncomingVideoCallRequest(videoCallStateApiValue(VideoCallState.CANCELLED)))
                    .map(mConverter::convertVideoCallResponse)
                    .doOnSuccess { lru.remove(it.channelName) }
                    .onErrorResumeNext { e -> parseUpdateHttpError<VideoCallData>(e) }

    // Cached call data first, otherwise fetched from the API
    override fun getCallData(channelName: String): Single<VideoCallData> =
            Single.defer {
                // Inside defer, the cache lookup runs at each subscription, not when the Single is
                // built, so it sees later cache changes. When the lookup yields nothing,
                // switchIfEmpty subscribes to the API fetch, whose result is not cached.
                lru.get(channelName)
                        .asMaybe<VideoCallData>()
                        .switchIfEmpty(mVideoCallApi.getCall(channelName).map(mConverter::convertVideoCallResponse))
            }
                    .onErrorResumeNext { e -> parseUpdateHttpError<VideoCallData>(e) }

    /**
     * Every HTTP failure is mapped by parseHttpError, so an unlisted code such as 500 surfaces as
     * SnsMaintenanceException.
     */
    override fun getSettings(): Single<VideoCallSettingsResponse> =
            mVideoCallApi.getVideoCallSettings()
                    .map(mConverter::convertVideoCallSettingsResponse)
                    .onErrorResumeNext { e -> Single.error<VideoCallSettingsResponse>(parseHttpError(e)) }

    /**
     * No error mapping here, so callers see the raw API errors.
     */
    override fun joinCall(channelName: String): Completable =
            mVideoCallApi.joinCall(channelName)

    override fun leaveCall(channelName: String, reason: String): Completable =
            mVideoCallApi.leaveCall(channelName, reason)

    override fun optOut(seconds: Long): Completable =
            mVideoCallApi.optOut(VideoCallOptOutRequest(seconds))

    override fun rejectCall(channelName: String): Single<VideoCallData> =
            mVideoCallApi.updateCall(channelName, IncomingVideoCallRequest(videoCallStateApiValue(VideoCallState.REJECTED)))
                    .map(mConverter::convertVideoCallResponse)
                    .doOnSuccess { lru.remove(it.channelName) }
                    .onErrorResumeNext { e -> parseUpdateHttpError<VideoCallData>(e) }

    override fun report(@TmgUserId userId: String, channelName: String, screenshot: ByteArray?): Completable {
        if (screenshot != null) {
            // Encoding runs inside fromCallable, so it happens on subscription rather than at call
            // time. The flags select the URL-safe alphabet with no line breaks.
            return Single.fromCallable { Base64.encodeToString(screenshot, Base64.URL_SAFE or Base64.NO_WRAP) }.flatMapCompletable {
                mVideoCallApi.report(ReportRequest(userId, channelName, it))
            }
        } else {
            // Without a screenshot, the request carries a null image field.
            return mVideoCallApi.report(ReportRequest(userId, channelName, null))
        }
    }

    override fun setSettings(acceptIncomingCalls: Boolean): Completable =
            mVideoCallApi.setVideoCallSettings(VideoCallSettingsRequest(acceptIncomingCalls))

    /**
     * asCaller = true marks the response as seen from the caller's side. A successful start is
     * cached under its channel name.
     */
    override fun startCall(@TmgUserId userId: String, publicKey: String?): Single<VideoCallData> =
            mVideoCallApi.startCall(StartCallRequest(userId, publicKey))
                    .map { mConverter.convertVideoCallResponse(it, asCaller = true) }
                    .updateCacheOnNext()
                    .onErrorResumeNext { e -> Single.error<VideoCallData>(parseHttpError(e)) }

    /**
     * The first component of each event is parsed as a TmgRealtimeMessage and converted. ofType
     * drops every message that is not a video call message, and the cache is updated before error
     * mapping.
     */
    override fun userNotifications(): Flowable<VideoCallRealtimeMessage> =
            mRealtimeApi.authenticatedEvents("/call_notifications")
                    .map { (element) -> mGson.fromJson(element, TmgRealtimeMessage::class.java) }
                    .map(mConverter::convertRealtimeMessage)
                    .ofType(VideoCallRealtimeMessage::class.java)
                    .updateCacheOnNext()
                    .onErrorResumeNext { e: Throwable -> Flowable.error<VideoCallRealtimeMessage>(parseHttpError(e)) }

    private fun <T : VideoCallRealtimeMessage> Flowable<T>.updateCacheOnNext(): Flowable<T> =
            doOnNext {
                // Only response messages carry call data, so other video call messages pass
                // through without touching the cache.
                if (it is VideoCallResponseRealtimeMessage) {
                    lru.put(it.payload.channelName, it.payload)
                }
            }

    private fun Single<VideoCallData>.updateCacheOnNext(): Single<VideoCallData> =
            doOnSuccess {
                lru.put(it.channelName, it)
            }

    /**
     * For example, 429 becomes SnsVideoCallBusyException, and 404 or 500 fall to else and become
     * SnsMaintenanceException. Non-HTTP throwables are returned unchanged.
     */
    private fun parseHttpError(throwable: Throwable): Throwable =
            if (throwable is HttpException) {
                when (throwable.code()) {
                    403 -> SnsBannedException()
                    406 -> SnsVideoCallUserNotReceivingCallsException()
                    409, 429 -> SnsVideoCallBusyException()
                    502, 503 -> SnsMaintenanceException()
                    else -> SnsMaintenanceException()
                }
            } else throwable

    /**
     * Only 404 is converted. Other HTTP codes, including 403, stay as the original HttpException,
     * unlike in parseHttpError.
     */
    private fun <T> parseUpdateHttpError(throwable: Throwable): Single<T> =
            Single.error(
                    if (throwable is HttpException) {
                        when (throwable.code()) {
                            404 -> SnsVideoCallNotFoundException()
                            else -> throwable
                        }
                    } else throwable)

    /**
     * Converts a state into the string the API expects, and CANCELLED maps to a one-l spelling.
     * Any state not listed, for example a new enum value, throws IllegalArgumentException when the
     * request is built.
     */
    private fun videoCallStateApiValue(state: VideoCallState): String =
            when (state) {
                VideoCallState.DIALING -> "dialing"
                VideoCallState.ACCEPTED -> "accepted"
                VideoCallState.REJECTED -> "rejected"
                VideoCallState.CANCELLED -> "canceled"
                else -> throw IllegalArgumentException("Unknown call state: $state")
            }
}
