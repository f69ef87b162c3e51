/*
 * Wraps the engine's local video stats under the LOCAL_GUEST stat type.
 */
package com.meetme.broadcast.event

import io.agora.rtc2.IRtcEngineEventHandler

data class GuestLocalStatsEvent(override val data: IRtcEngineEventHandler.LocalVideoStats) :
  AgoraStatsEvent(AgoraStatsEvent.StatType.LOCAL_GUEST, data)
