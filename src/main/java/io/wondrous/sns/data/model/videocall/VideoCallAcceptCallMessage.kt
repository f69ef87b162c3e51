/*
 * Wraps the call data sent when the callee accepts; the videocall application and ignore action
 * are inherited.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.realtime.MessageType

/**
 * The callee accepted the call.
 */
data class VideoCallAcceptCallMessage(
    override val payload: VideoCallData
) : VideoCallResponseRealtimeMessage {

    override val type: MessageType
        get() = MessageType.VIDEO_CALL_ACCEPT_CALL
}
