/*
 * Wraps Agora video and RTC statistics as streaming events, one subclass per source. Each subclass
 * narrows data to the matching engine stats type and sets a fixed StatType.
 */
package io.wondrous.sns.broadcast.event

import io.agora.rtc.IRtcEngineEventHandler

/**
 * type lets consumers tell the source without casting to a subclass.
 */
sealed class AgoraStatsEvent(val type: StatType, open val data: Any?) : StreamingEvent {

    enum class StatType {
        STREAMER, GUEST, LOCAL, RTC
    }

    data class StreamerStatsEvent(override val data: IRtcEngineEventHandler.RemoteVideoStats)
        : AgoraStatsEvent(StatType.STREAMER, data)

    data class GuestStreamerStatsEvent(override val data: IRtcEngineEventHandler.RemoteVideoStats)
        : AgoraStatsEvent(StatType.GUEST, data)

    data class LocalStatsEvent(override val data: IRtcEngineEventHandler.LocalVideoStats)
        : AgoraStatsEvent(StatType.LOCAL, data)

    data class RtcStatsEvent(override val data: IRtcEngineEventHandler.RtcStats)
        : AgoraStatsEvent(StatType.RTC, data)
}
