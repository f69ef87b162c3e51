package io.wondrous.sns.data

import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.videocall.VideoCallData
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage
import io.wondrous.sns.data.model.videocall.VideoCallSettingsResponse

import unnamed.aj4
import unnamed.k8b
import unnamed.l62

/**
 * Call actions are keyed by channel name, except startCall and report, which take a user id.
 */
interface VideoCallRepository {
    fun getSettings(): k8b<VideoCallSettingsResponse>

    fun setSettings(acceptIncomingCalls: Boolean): l62

    fun optOut(seconds: Long): l62

    /**
     * publicKey defaults to null, so a call can start without one.
     */
    fun startCall(@TmgUserId userId: String, publicKey: String? = null): k8b<VideoCallData>

    fun cancelCall(channelName: String): k8b<VideoCallData>

    fun joinCall(channelName: String): l62

    fun getCallData(channelName: String): k8b<VideoCallData>

    fun acceptCall(channelName: String, sharedSecret: String? = null): k8b<VideoCallData>

    fun userNotifications(): aj4<VideoCallRealtimeMessage>

    fun rejectCall(channelName: String): k8b<VideoCallData>

    fun leaveCall(channelName: String, reason: String): l62

    /**
     * screenshot defaults to null, so a report can be filed without an image.
     */
    fun report(
        @TmgUserId userId: String,
        channelName: String,
        screenshot: ByteArray? = null
    ): l62

}
