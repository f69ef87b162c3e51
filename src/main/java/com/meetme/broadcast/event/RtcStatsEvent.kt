/*
 * Wraps the engine's overall RtcStats under the RTC stat type.
 */
package com.meetme.broadcast.event

import io.agora.rtc2.IRtcEngineEventHandler

data class RtcStatsEvent(override val data: IRtcEngineEventHandler.RtcStats) :
  AgoraStatsEvent(AgoraStatsEvent.StatType.RTC, data)
