/*
 * Writes a verbose line to Android's log for each of the eight engine callbacks it overrides, all
 * under the same tag. It is an IRtcEngineEventHandler, so it can be registered on the engine next
 * to the handlers that do the real work. Callbacks it does not override keep the base handler's
 * behaviour.
 */
package com.meetme.broadcast.event.internal

import android.util.Log
import io.agora.rtc2.IRtcEngineEventHandler

/**
 * Logs a subset of engine callbacks at verbose level under one tag, for debugging. It emits no
 * events and keeps no state.
 */
internal class LoggingAgoraListener : IRtcEngineEventHandler() {

    companion object {
        /**
         * One shared tag lets a single logcat filter show every engine callback logged here.
         */
        private const val TAG = "AgoraEvents"
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        // Only the uid is logged; the size and elapsed arguments are dropped.
        Log.v(TAG, "onFirstRemoteVideoDecoded: uid=$uid")
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        Log.v(TAG, "onUserOffline: uid=$uid, reason=$reason")
    }

    override fun onConnectionInterrupted() {
        Log.v(TAG, "onConnectionInterrupted")
    }

    override fun onConnectionLost() {
        Log.v(TAG, "onConnectionLost")
    }

    override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        Log.v(TAG, "onRejoinChannelSuccess: channel=$channel, uid=$uid, elapsed=$elapsed")
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        Log.v(TAG, "onJoinChannelSuccess: channel=$channel, uid=$uid, elapsed=$elapsed")
    }

    /**
     * The stats may be null, which the string template prints as "null".
     */
    override fun onLeaveChannel(stats: RtcStats?) {
        Log.v(TAG, "onLeaveChannel: stats=$stats")
    }

    override fun onRemoteVideoStats(stats: RemoteVideoStats) {
        Log.v(TAG, "onRemoteVideoStats: stats=$stats")
    }
}
