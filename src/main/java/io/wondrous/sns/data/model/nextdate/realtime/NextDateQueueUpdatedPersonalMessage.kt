package io.wondrous.sns.data.model.nextdate.realtime

import io.wondrous.sns.data.model.nextdate.NextDateRealtimeMessage
import io.wondrous.sns.data.realtime.MessageType

/**
 * The current user's own place in the queue of the game.
 */
data class NextDateQueueUpdatedPersonalMessage(
    val gameId: String,
    val numberInQueue: Int
) : NextDateRealtimeMessage {
    override val type: MessageType get() = MessageType.NEXT_DATE_QUEUE_UPDATE_PERSONAL
}
