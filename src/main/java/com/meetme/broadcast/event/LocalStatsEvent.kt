/*
 * Wraps the engine's local video stats under the LOCAL stat type.
 */
package com.meetme.broadcast.event

import io.agora.rtc2.IRtcEngineEventHandler

data class LocalStatsEvent(override val data: IRtcEngineEventHandler.LocalVideoStats) :
  AgoraStatsEvent(AgoraStatsEvent.StatType.LOCAL, data)
