/*
 * Personal realtime message carrying a game id and numberInQueue, always typed
 * NEXT_GUEST_QUEUE_UPDATE_PERSONAL.
 */
package io.wondrous.sns.data.model.nextguest.realtime

import io.wondrous.sns.data.realtime.MessageType

data class NextGuestQueueUpdatedPersonalMessage(
    override val gameId: String,
    val numberInQueue: Int
) : NextGuestRealtimeMessage {
    override val type = MessageType.NEXT_GUEST_QUEUE_UPDATE_PERSONAL
}
