package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.MessageType

data class NextDateUpdatedMessage(val nextDateGameData: SnsNextDateGameData) : NextDateRealtimeMessage {
    /**
     * Same payload as the started message; only the reported type differs.
     */
    override fun getType() = MessageType.NEXT_DATE_GAME_UPDATED
}
