package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.realtime.MessageType

/**
 * The other party of the call sent the user a gift.
 */
data class VideoCallGiftRealtimeMessage(
    val payload: VideoCallGift
) : VideoCallRealtimeMessage {

    override val type: MessageType
        get() = MessageType.VIDEO_CALL_GIFT
}

/**
 * A gift sent in a video call: the id of its product in the video call gift catalog.
 */
data class VideoCallGift(
    val id: String
)
