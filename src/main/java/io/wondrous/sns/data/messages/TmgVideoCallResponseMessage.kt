package io.wondrous.sns.data.messages

import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallResponse
import io.wondrous.sns.data.realtime.MessageType

import com.google.gson.annotations.SerializedName

/**
 * Envelope of [TmgVideoCallResponse].
 */
data class TmgVideoCallResponseMessage(

    @SerializedName("payload")
    val payload: TmgVideoCallResponse,

    @SerializedName("type")
    override val type: MessageType = MessageType.UNKNOWN

) : TmgVideoCallMessage
