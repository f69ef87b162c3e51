/*
 * Reads the queue count from a queue-updated message; the declared type lets the result be null.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.realtime.NextGuestQueueUpdatedMessage

internal object QueueCountSelector : (NextGuestQueueUpdatedMessage) -> Int? {
    override fun invoke(updateQueueMessage: NextGuestQueueUpdatedMessage) = updateQueueMessage.queueCount
}
