package io.wondrous.sns.data.messages

import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallResponse
import io.wondrous.sns.data.model.MessageType

import unnamed.aah

/**
 * Envelope of [TmgVideoCallResponse].
 */
data class TmgVideoCallResponseMessage(

    @aah("payload")
    val payload: TmgVideoCallResponse,

    @aah("type")
    override val type: MessageType = MessageType.UNKNOWN

) : TmgVideoCallMessage
