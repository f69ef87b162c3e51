/*
 * Sealed base for stats events that tag an untyped payload with a StatType.
 */
package com.meetme.broadcast.event

/**
 * data is open, so subclasses can override it with a narrower type.
 */
sealed class AgoraStatsEvent(val type: StatType, open val data: Any?) : StreamingEvent {

    enum class StatType {
        STREAMER,
        REMOTE_GUEST,
        LOCAL,
        LOCAL_GUEST,
        RTC
    }

}
