package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.realtime.MessageType

/**
 * The call was ended by the service (moderation).
 */
data class VideoCallEndMessage(
    override val payload: VideoCallData
) : VideoCallResponseRealtimeMessage {

    override val type: MessageType
        get() = MessageType.VIDEO_CALL_END
}
