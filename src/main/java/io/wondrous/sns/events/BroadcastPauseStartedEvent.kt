/*
 * Logged event for the start of a broadcast pause, carrying only the broadcast id; it is not a
 * data class, so two instances are equal only when they are the same object.
 */
package io.wondrous.sns.events

import io.wondrous.sns.logger.SnsLoggedEvent
import unnamed.EventSymbols

class BroadcastPauseStartedEvent(val broadcastId: String) : SnsLoggedEvent {

    override val symbol: String
        get() = EventSymbols.symbolOf(this)

    override val eventName: String get() = "Broadcast pause started"
}
