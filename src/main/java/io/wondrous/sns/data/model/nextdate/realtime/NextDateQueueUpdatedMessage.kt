/*
 * Reports the queue count of the next date game gameId; every instance reports the same type.
 */
package io.wondrous.sns.data.model.nextdate.realtime

import io.wondrous.sns.data.model.nextdate.NextDateRealtimeMessage
import io.wondrous.sns.data.realtime.MessageType

data class NextDateQueueUpdatedMessage(
    val gameId: String,
    val queueCount: Int
) : NextDateRealtimeMessage {
    override val type: MessageType get() = MessageType.NEXT_DATE_QUEUE_UPDATED
}
