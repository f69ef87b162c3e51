package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_QUEUE_UPDATED" message of its family; type defaults to NEXT_DATE_QUEUE_UPDATED.
 */
data class TmgNextDateQueueUpdatedMessage(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("queueCount")
    val queueCount: Int,
    override val type: MessageType = MessageType.NEXT_DATE_QUEUE_UPDATED
) : TmgNextDateMessage()
