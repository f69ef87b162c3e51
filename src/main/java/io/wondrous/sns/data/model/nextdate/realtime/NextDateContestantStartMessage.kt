/*
 * Reports the start of a contestant's date in the next date game gameId, with that contestant's
 * data.
 */
package io.wondrous.sns.data.model.nextdate.realtime

import io.wondrous.sns.data.model.nextdate.NextDateRealtimeMessage
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData
import io.wondrous.sns.data.realtime.MessageType

data class NextDateContestantStartMessage(
    val gameId: String,
    val data: SnsNextDateContestantData
) : NextDateRealtimeMessage {
    /**
     * Fixed, so every instance reports the same type, whatever its game or data.
     */
    override val type: MessageType get() = MessageType.NEXT_DATE_START_AS_CONTESTANT
}
