package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.realtime.MessageType

/**
 * The caller cancelled the call before it was answered.
 */
data class VideoCallCancelMessage(
    override val payload: VideoCallData
) : VideoCallResponseRealtimeMessage {

    override val type: MessageType
        get() = MessageType.VIDEO_CALL_CANCEL
}
