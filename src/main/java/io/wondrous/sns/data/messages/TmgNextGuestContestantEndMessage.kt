package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_GUEST_END_AS_CONTESTANT" message of its family; type defaults to NEXT_GUEST_END_AS_CONTESTANT.
 */
data class TmgNextGuestContestantEndMessage(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("userNetworkId")
    val userNetworkId: String,
    @SerializedName("streamClientId")
    val streamClientId: String,
    @SerializedName("reason")
    val reason: String?,
    override val type: MessageType = MessageType.NEXT_GUEST_END_AS_CONTESTANT
) : TmgNextGuestRealtimeMessage()
