/*
 * Logging callback that runs on receiving a Subscription and records the channel whose expiring
 * tokens are being watched.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.BroadcastUtils
import com.meetme.broadcast.event.JoinChannelEvent
import org.reactivestreams.Subscription

internal class ExpiringTokenListenLogger(
    private val joinEvent: JoinChannelEvent
) : (Subscription) -> Unit {
    /**
     * The subscription itself is ignored; only the captured join event's channel appears in the
     * message.
     */
    override fun invoke(subscription: Subscription) {
        BroadcastUtils.verboseWithTag("StreamingViewModel", "Listening for expiring tokens on channel ${joinEvent.channel}")
    }
}
