/*
 * Logged event for the end of a broadcast pause, carrying the broadcast id, the pause duration and
 * whether the pause timed out; its symbol is looked up through EventSymbols for this instance.
 */
package io.wondrous.sns.events

import io.wondrous.sns.logger.SnsLoggedEvent
import unnamed.EventSymbols

data class BroadcastPauseEndedEvent(val broadcastId: String, val duration: Int, val timedOut: Boolean) : SnsLoggedEvent {

    override val symbol: String
        get() = EventSymbols.symbolOf(this)

    override val eventName: String get() = "Broadcast pause ended"
}
