package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_GAME_ENDED" message of its family; type defaults to NEXT_DATE_GAME_ENDED.
 */
data class TmgNextDateEndedMessage(
    @SerializedName("gameId")
    val gameId: String,
    override val type: MessageType = MessageType.NEXT_DATE_GAME_ENDED
) : TmgNextDateMessage()
