/*
 * Event for a change in a remote user's video state. EmittingListener maps the SDK's integer state
 * and reason codes onto these enums.
 */
package com.meetme.broadcast.event

data class VideoStateChangedEvent(
    val uid: Int,
    val state: State,
    val reason: Reason,
    val elapsed: Int
): StreamingEvent {
    enum class State { STOPPED, STARTING, DECODING, FROZEN, FAILED }
    enum class Reason {
        INTERNAL, NETWORK_CONGESTION, NETWORK_RECOVERY, LOCAL_MUTE,
        LOCAL_UNMUTE, REMOTE_MUTE, REMOTE_UNMUTE, REMOTE_OFFLINE,
        AUDIO_FALLBACK, AUDIO_FALLBACK_RECOVERY
    }
}
