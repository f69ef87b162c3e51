package io.wondrous.sns.data.model.nextdate.realtime

import io.wondrous.sns.data.model.SnsNextDateAcceptedDateUsers
import io.wondrous.sns.data.model.nextdate.NextDateRealtimeMessage
import io.wondrous.sns.data.realtime.MessageType

/**
 * The streamer and the contestant matched: the date was accepted.
 */
data class NextDateAcceptedDateMessage(
    val gameId: String,
    val users: SnsNextDateAcceptedDateUsers
) : NextDateRealtimeMessage {
    override val type: MessageType get() = MessageType.NEXT_DATE_MATCH
}
