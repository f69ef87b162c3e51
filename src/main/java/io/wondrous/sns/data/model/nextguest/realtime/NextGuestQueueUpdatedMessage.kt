/*
 * Realtime message carrying a game id and queueCount, always typed NEXT_GUEST_QUEUE_UPDATE.
 */
package io.wondrous.sns.data.model.nextguest.realtime

import io.wondrous.sns.data.realtime.MessageType

data class NextGuestQueueUpdatedMessage(
    override val gameId: String,
    val queueCount: Int
) : NextGuestRealtimeMessage {
    override val type = MessageType.NEXT_GUEST_QUEUE_UPDATE
}
