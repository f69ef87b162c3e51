package io.wondrous.sns.data.model.videocall

/**
 * A video call message that carries the call's current data.
 */
interface VideoCallResponseRealtimeMessage : VideoCallRealtimeMessage {

    val payload: VideoCallData
}
