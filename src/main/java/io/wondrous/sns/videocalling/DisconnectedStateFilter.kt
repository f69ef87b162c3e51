/*
 * Predicate that counts a connection state change as a disconnect only when its state is
 * DISCONNECTED or FAILED.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.event.ConnectionStateChangedEvent

internal object DisconnectedStateFilter : (ConnectionStateChangedEvent) -> Boolean {
    override fun invoke(event: ConnectionStateChangedEvent): Boolean {
        val disconnectedState = setOf(ConnectionStateChangedEvent.State.DISCONNECTED, ConnectionStateChangedEvent.State.FAILED)
        return disconnectedState.contains(event.state)
    }
}
