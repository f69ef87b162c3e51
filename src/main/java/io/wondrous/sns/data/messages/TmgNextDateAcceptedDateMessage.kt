package io.wondrous.sns.data.messages

import io.wondrous.sns.api.tmg.nextdate.response.TmgAcceptedDateResponse
import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_MATCH" message of its family; type defaults to NEXT_DATE_MATCH.
 */
data class TmgNextDateAcceptedDateMessage(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("images")
    val images: TmgAcceptedDateResponse.Images,
    override val type: MessageType = MessageType.NEXT_DATE_MATCH
) : TmgNextDateMessage()
