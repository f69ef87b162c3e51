package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_GUEST_QUEUE_UPDATE_PERSONAL" message of its family; type defaults to NEXT_GUEST_QUEUE_UPDATE_PERSONAL.
 */
data class TmgNextGuestQueueUpdatePersonalMessage(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("numberInQueue")
    val numberInQueue: Int,
    override val type: MessageType = MessageType.NEXT_GUEST_QUEUE_UPDATE_PERSONAL
) : TmgNextGuestRealtimeMessage()
