package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_LOVE_METER_UPDATED" message of its family; type defaults to NEXT_DATE_LOVE_METER_UPDATED.
 */
data class TmgNextDateLoveMeterUpdatedMessage(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("participantId")
    val participantId: String,
    @SerializedName("loveOmeterRating")
    val loveMeterRating: Float,
    override val type: MessageType = MessageType.NEXT_DATE_LOVE_METER_UPDATED
) : TmgNextDateMessage()
