/*
 * Adapts Agora engine callbacks into StreamingEvent items on a Flowable emitter, so subscribers
 * see channel, user, connection and video events as one stream. Apart from onError, each
 * overridden callback emits exactly one event. The only state is lastChannel, which a join or
 * rejoin sets and a leave clears, so a LeaveChannelEvent can name the channel that was left. An
 * error code of -1 ends the stream with a LinkageError, and other error codes produce nothing.
 */
package io.wondrous.sns.broadcast.event.internal

import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.FlowableEmitter
import io.wondrous.sns.broadcast.event.AgoraStatsEvent
import io.wondrous.sns.broadcast.event.ConnectionInterruptedEvent
import io.wondrous.sns.broadcast.event.ConnectionLostEvent
import io.wondrous.sns.broadcast.event.JoinChannelEvent
import io.wondrous.sns.broadcast.event.LeaveChannelEvent
import io.wondrous.sns.broadcast.event.RejoinChannelEvent
import io.wondrous.sns.broadcast.event.StreamingEvent
import io.wondrous.sns.broadcast.event.UserJoinedEvent
import io.wondrous.sns.broadcast.event.UserOfflineEvent
import io.wondrous.sns.broadcast.event.VideoDecodedEvent

internal class EmittingListener(
    private val emitter: FlowableEmitter<StreamingEvent>
) : IRtcEngineEventHandler() {
    /**
     * Null until a join or rejoin succeeds, and null again after a leave; a leave with no prior
     * join emits a LeaveChannelEvent carrying null.
     */
    private var lastChannel: String? = null

    override fun onError(err: Int) {
        if (err == -1) {
            emitter.onError(LinkageError("Engine failed to load."))
        }
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        emitter.onNext(VideoDecodedEvent(uid, width, height, elapsed))
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        emitter.onNext(UserOfflineEvent(uid, reason))
    }

    override fun onConnectionInterrupted() {
        emitter.onNext(ConnectionInterruptedEvent())
    }

    override fun onConnectionLost() {
        emitter.onNext(ConnectionLostEvent())
    }

    override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        lastChannel = channel
        emitter.onNext(RejoinChannelEvent(channel, uid, elapsed))
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        lastChannel = channel
        emitter.onNext(JoinChannelEvent(channel, uid, elapsed))
    }

    override fun onLeaveChannel(stats: RtcStats?) {
        // Emitting before clearing matters, because clearing first would make the event always
        // carry null.
        emitter.onNext(LeaveChannelEvent(lastChannel))
        lastChannel = null
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        emitter.onNext(UserJoinedEvent(uid, elapsed))
    }

    override fun onRemoteVideoStats(stats: RemoteVideoStats) {
        emitter.onNext(AgoraStatsEvent.StreamerStatsEvent(stats))
    }
}
