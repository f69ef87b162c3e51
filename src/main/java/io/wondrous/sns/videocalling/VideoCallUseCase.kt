package io.wondrous.sns.videocalling

import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.videocall.VideoCallData
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage

import unnamed.EventStream
import unnamed.RxSingle

interface VideoCallUseCase {
    /**
     * userId must be a TmgUserId; answerCall instead takes a channel name.
     */
    fun startCall(@TmgUserId userId: String): RxSingle<VideoCallData>
    fun answerCall(channelName: String): RxSingle<VideoCallData>
    val userNotifications: EventStream<VideoCallRealtimeMessage>
}
