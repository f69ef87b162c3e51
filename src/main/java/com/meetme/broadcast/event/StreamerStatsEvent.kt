/*
 * Wraps the engine's remote video stats under the STREAMER stat type.
 */
package com.meetme.broadcast.event

import io.agora.rtc2.IRtcEngineEventHandler

data class StreamerStatsEvent(override val data: IRtcEngineEventHandler.RemoteVideoStats) :
  AgoraStatsEvent(AgoraStatsEvent.StatType.STREAMER, data)
