/*
 * Wraps the call data sent when the other party leaves; it differs from the other call messages
 * only in its type.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.realtime.MessageType

/**
 * The other party left the call.
 */
data class VideoCallLeaveMessage(
    override val payload: VideoCallData
) : VideoCallResponseRealtimeMessage {

    override val type: MessageType
        get() = MessageType.VIDEO_CALL_LEAVE
}
