/*
 * Immutable event reporting one uid's audio state and the reason for it, compared by value.
 */
package com.meetme.broadcast.event

/**
 * Because this is a data class, two events with the same uid, state and reason are equal.
 */
data class AudioStateEvent(val uid: Int, val state: State, val reason: Reason) : StreamingEvent {
    enum class State {
        STOPPED,
        STARTING,
        DECODING,
        FROZEN,
        FAILED
    }

    enum class Reason {
        INTERNAL,
        NETWORK_CONGESTION,
        NETWORK_RECOVERY,
        LOCAL_MUTED,
        LOCAL_UNMUTED,
        REMOTE_MUTED,
        REMOTE_UNMUTED,
        REMOTE_OFFLINE,
        UNKNOWN
    }
}
