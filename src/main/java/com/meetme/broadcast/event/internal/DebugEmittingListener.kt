/*
 * In debugging mode only, turns statistics callbacks into extra events on the same emitter as
 * EmittingListener. Null stats produce no event.
 */
package com.meetme.broadcast.event.internal

import com.meetme.broadcast.event.GuestLocalStatsEvent
import com.meetme.broadcast.event.LocalStatsEvent
import com.meetme.broadcast.event.RtcStatsEvent
import com.meetme.broadcast.event.StreamingEvent
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.reactivex.FlowableEmitter

internal class DebugEmittingListener(private val emitter: FlowableEmitter<StreamingEvent>):
    IRtcEngineEventHandler() {
    override fun onLocalVideoStats(source: Constants.VideoSourceType?, stats: LocalVideoStats?) {
        val event = stats?.let {
            // Only uid 1 yields LocalStatsEvent; any other uid yields GuestLocalStatsEvent.
            if (stats.uid == 1) LocalStatsEvent(it) else GuestLocalStatsEvent(it)
        }

        if (event != null) {
            emitter.onNext(event)
        }
    }

    override fun onLeaveChannel(stats: RtcStats?) {
        // EmittingListener also handles leave, so in debug mode one leave emits both a
        // LeaveChannelEvent and this RtcStatsEvent.
        val event = stats?.let { RtcStatsEvent(it) }

        if (event != null) {
            emitter.onNext(event)
        }
    }

    override fun onRtcStats(stats: RtcStats?) {
        val event = stats?.let { RtcStatsEvent(it) }

        if (event != null) {
            emitter.onNext(event)
        }
    }
}
