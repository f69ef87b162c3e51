/*
 * Wraps the data of an incoming call; the application and incompatible action come from
 * VideoCallRealtimeMessage.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.realtime.MessageType

/**
 * Someone calls the user.
 */
data class VideoCallCallMessage(
    override val payload: VideoCallData
) : VideoCallResponseRealtimeMessage {

    override val type: MessageType
        get() = MessageType.VIDEO_CALL_CALL
}
