/*
 * Wraps the engine's remote video stats under the REMOTE_GUEST stat type.
 */
package com.meetme.broadcast.event

import io.agora.rtc2.IRtcEngineEventHandler

data class GuestStreamerStatsEvent(override val data: IRtcEngineEventHandler.RemoteVideoStats) :
  AgoraStatsEvent(AgoraStatsEvent.StatType.REMOTE_GUEST, data)
