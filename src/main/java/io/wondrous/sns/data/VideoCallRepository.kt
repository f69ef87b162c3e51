/*
 * Declares video-call data operations as RxJava types. One-shot calls return Single or
 * Completable, while userNotifications returns a Flowable stream of realtime messages. startCall
 * and report take a user id; the other per-call methods take a channel name.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.videocall.VideoCallData
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage
import io.wondrous.sns.data.model.videocall.VideoCallSettingsResponse

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.Completable

interface VideoCallRepository {
    fun getSettings(): Single<VideoCallSettingsResponse>

    fun setSettings(acceptIncomingCalls: Boolean): Completable

    fun optOut(seconds: Long): Completable

    /**
     * publicKey defaults to null, so callers may start a call without one.
     */
    fun startCall(@TmgUserId userId: String, publicKey: String? = null): Single<VideoCallData>

    fun cancelCall(channelName: String): Single<VideoCallData>

    fun joinCall(channelName: String): Completable

    fun getCallData(channelName: String): Single<VideoCallData>

    fun acceptCall(channelName: String, sharedSecret: String? = null): Single<VideoCallData>

    fun userNotifications(): Flowable<VideoCallRealtimeMessage>

    fun rejectCall(channelName: String): Single<VideoCallData>

    fun leaveCall(channelName: String, reason: String): Completable

    /**
     * The screenshot is optional and defaults to null.
     */
    fun report(
        @TmgUserId userId: String,
        channelName: String,
        screenshot: ByteArray? = null
    ): Completable

}
