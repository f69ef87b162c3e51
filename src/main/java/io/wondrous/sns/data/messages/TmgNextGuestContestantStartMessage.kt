package io.wondrous.sns.data.messages

import io.wondrous.sns.api.tmg.nextguest.model.TmgNextGuestContestantData
import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_GUEST_START_AS_CONTESTANT" message of its family; type defaults to NEXT_GUEST_START_AS_CONTESTANT.
 */
data class TmgNextGuestContestantStartMessage(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("participantInfo")
    val participantInfo: TmgNextGuestContestantData,
    override val type: MessageType = MessageType.NEXT_GUEST_START_AS_CONTESTANT
) : TmgNextGuestRealtimeMessage()
