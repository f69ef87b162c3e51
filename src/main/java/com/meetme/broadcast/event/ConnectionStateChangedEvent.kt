/*
 * Event pairing a connection State with the Reason for it. The two enums are independent types, so
 * Reason.CONNECTING and State.CONNECTING are distinct values. Being a data class, two events are
 * equal when both fields match.
 */
package com.meetme.broadcast.event

data class ConnectionStateChangedEvent(val state: State, val reason: Reason) : StreamingEvent {
    enum class State {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        RECONNECTING,
        FAILED
    }

    enum class Reason {
        CONNECTING,
        JOIN_SUCCESS,
        INTERRUPTED,
        BANNED_BY_SERVER,
        JOIN_FAILED,
        LEAVE_CHANNEL,
        INVALID_APP_ID,
        INVALID_CHANNEL_NAME,
        INVALID_TOKEN,
        TOKEN_EXPIRED,
        REJECTED_BY_SERVER,
        RENEW_TOKEN,
        LOCAL_IP_CHANGED,
        TIMEOUT,
        OTHER
    }
}
