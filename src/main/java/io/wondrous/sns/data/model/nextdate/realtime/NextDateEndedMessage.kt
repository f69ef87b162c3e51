/*
 * Names the ended game only by its gameId.
 */
package io.wondrous.sns.data.model.nextdate.realtime

import io.wondrous.sns.data.model.nextdate.NextDateRealtimeMessage
import io.wondrous.sns.data.realtime.MessageType

/**
 * The game of the broadcast ended.
 */
data class NextDateEndedMessage(
    val gameId: String
) : NextDateRealtimeMessage {
    /**
     * A getter, not a field, so the type is left out of equals and copy.
     */
    override val type: MessageType get() = MessageType.NEXT_DATE_GAME_ENDED
}
