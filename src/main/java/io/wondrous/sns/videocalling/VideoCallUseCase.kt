/*
 * Contract for starting a call to a user or answering one by channel name, each giving call data
 * once, plus a realtime notification stream.
 */
package io.wondrous.sns.videocalling

import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.videocall.VideoCallData
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage

import io.reactivex.Flowable
import io.reactivex.Single

interface VideoCallUseCase {
    fun startCall(@TmgUserId userId: String): Single<VideoCallData>
    fun answerCall(channelName: String): Single<VideoCallData>
    val userNotifications: Flowable<VideoCallRealtimeMessage>
}
