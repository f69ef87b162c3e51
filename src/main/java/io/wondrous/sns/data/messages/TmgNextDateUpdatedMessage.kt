package io.wondrous.sns.data.messages

import io.wondrous.sns.api.tmg.nextdate.model.TmgSnsNextDate
import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_GAME_UPDATED" message of its family; type defaults to NEXT_DATE_GAME_UPDATED.
 */
data class TmgNextDateUpdatedMessage(
    @SerializedName("gamePreferences")
    val nextDateGame: TmgSnsNextDate,
    override val type: MessageType = MessageType.NEXT_DATE_GAME_UPDATED
) : TmgNextDateMessage()
