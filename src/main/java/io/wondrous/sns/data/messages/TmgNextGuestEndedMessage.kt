package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_GUEST_GAME_ENDED" message of its family; type defaults to NEXT_GUEST_GAME_ENDED.
 */
data class TmgNextGuestEndedMessage(
    @SerializedName("gameId")
    val gameId: String,
    override val type: MessageType = MessageType.NEXT_GUEST_GAME_ENDED
) : TmgNextGuestRealtimeMessage()
