/*
 * Forwards Agora statistics callbacks to a Flowable emitter as AgoraStatsEvent items, skipping any
 * callback whose stats are null; onLeaveChannel reports its final RtcStats the same way as a
 * periodic onRtcStats call.
 */
package io.wondrous.sns.broadcast.event.internal

import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.FlowableEmitter
import io.wondrous.sns.broadcast.event.AgoraStatsEvent
import io.wondrous.sns.broadcast.event.StreamingEvent

internal class DebugEmittingListener(
    private val emitter: FlowableEmitter<StreamingEvent>
) : IRtcEngineEventHandler() {
    override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
        stats ?: return
        // Uid 1 is treated as the streamer, and every other uid, e.g. 2, yields a guest streamer
        // event.
        when (stats.uid) {
            1 -> emitter.onNext(AgoraStatsEvent.StreamerStatsEvent(stats))
            else -> emitter.onNext(AgoraStatsEvent.GuestStreamerStatsEvent(stats))
        }
    }

    override fun onLocalVideoStats(stats: LocalVideoStats?) {
        stats ?: return
        emitter.onNext(AgoraStatsEvent.LocalStatsEvent(stats))
    }

    override fun onRtcStats(stats: RtcStats?) {
        stats ?: return
        emitter.onNext(AgoraStatsEvent.RtcStatsEvent(stats))
    }

    override fun onLeaveChannel(stats: RtcStats?) {
        stats ?: return
        emitter.onNext(AgoraStatsEvent.RtcStatsEvent(stats))
    }
}
