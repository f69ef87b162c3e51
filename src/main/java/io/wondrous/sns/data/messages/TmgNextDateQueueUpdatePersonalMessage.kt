package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_QUEUE_UPDATE_PERSONAL" message of its family; type defaults to NEXT_DATE_QUEUE_UPDATE_PERSONAL.
 */
data class TmgNextDateQueueUpdatePersonalMessage(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("numberInQueue")
    val numberInQueue: Int,
    override val type: MessageType = MessageType.NEXT_DATE_QUEUE_UPDATE_PERSONAL
) : TmgNextDateMessage()
