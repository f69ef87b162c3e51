/*
 * Wraps the call data sent when the callee rejects; its type getter always returns
 * VIDEO_CALL_REJECT.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.realtime.MessageType

/**
 * The callee rejected the call.
 */
data class VideoCallRejectMessage(
    override val payload: VideoCallData
) : VideoCallResponseRealtimeMessage {

    override val type: MessageType
        get() = MessageType.VIDEO_CALL_REJECT
}
