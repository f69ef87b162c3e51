package io.wondrous.sns.data.messages

import io.wondrous.sns.api.tmg.nextdate.model.TmgNextDateContestantData
import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_START_AS_CONTESTANT" message of its family; type defaults to NEXT_DATE_START_AS_CONTESTANT.
 */
data class TmgNextDateContestantStartMessage(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("participantInfo")
    val participantInfo: TmgNextDateContestantData,
    override val type: MessageType = MessageType.NEXT_DATE_START_AS_CONTESTANT
) : TmgNextDateMessage()
