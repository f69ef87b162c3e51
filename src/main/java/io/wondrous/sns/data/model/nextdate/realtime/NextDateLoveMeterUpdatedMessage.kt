/*
 * Reports a new love meter rating for one participant of the game named by gameId.
 */
package io.wondrous.sns.data.model.nextdate.realtime

import io.wondrous.sns.data.model.nextdate.NextDateRealtimeMessage
import io.wondrous.sns.data.realtime.MessageType

/**
 * The love meter of the current contestant changed.
 */
data class NextDateLoveMeterUpdatedMessage(
    val gameId: String,
    val participantId: String,
    val loveMeterRating: Float
) : NextDateRealtimeMessage {
    /**
     * Computed on each read, and not part of equals or copy.
     */
    override val type: MessageType get() = MessageType.NEXT_DATE_LOVE_METER_UPDATED
}
