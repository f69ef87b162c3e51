package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_GUEST_QUEUE_UPDATE" message of its family; type defaults to NEXT_GUEST_QUEUE_UPDATE.
 */
data class TmgNextGuestQueueUpdateMessage(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("queueCount")
    val queueCount: Int,
    override val type: MessageType = MessageType.NEXT_GUEST_QUEUE_UPDATE
) : TmgNextGuestRealtimeMessage()
