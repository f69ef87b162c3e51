package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_END_AS_CONTESTANT" message of its family; type defaults to NEXT_DATE_END_AS_CONTESTANT.
 */
data class TmgNextDateContestantEndMessage(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("userNetworkId")
    val userNetworkId: String,
    @SerializedName("streamClientId")
    val streamClientId: String,
    @SerializedName("reason")
    val reason: String?,
    @SerializedName("currentRound")
    val currentRound: Int,
    @SerializedName("datedRound")
    val datedRound: Int,
    override val type: MessageType = MessageType.NEXT_DATE_END_AS_CONTESTANT
) : TmgNextDateMessage()
