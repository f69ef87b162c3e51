package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * A gift the other party of a video call sent: the id of its product in the video call gift
 * catalog.
 */
data class TmgVideoCallGiftMessage(

    @SerializedName("payload")
    val payload: TmgVideoCallGift,

    @SerializedName("type")
    override val type: MessageType = MessageType.VIDEO_CALL_GIFT

) : TmgVideoCallMessage

data class TmgVideoCallGift(
    @SerializedName("id")
    val id: String
)
