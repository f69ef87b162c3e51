package com.meetme.broadcast.event.internal

import com.meetme.broadcast.event.AudioStateEvent
import com.meetme.broadcast.event.AudioVolumeEvent
import com.meetme.broadcast.event.ClientRoleEvent
import com.meetme.broadcast.event.ConnectionStateChangedEvent
import com.meetme.broadcast.event.ErrorEvent
import com.meetme.broadcast.event.FaceDetectionEvent
import com.meetme.broadcast.event.GuestStreamerStatsEvent
import com.meetme.broadcast.event.JoinChannelEvent
import com.meetme.broadcast.event.LeaveChannelEvent
import com.meetme.broadcast.event.RejoinChannelEvent
import com.meetme.broadcast.event.SpeakerVolume
import com.meetme.broadcast.event.StreamerStatsEvent
import com.meetme.broadcast.event.StreamingEvent
import com.meetme.broadcast.event.TokenWillExpireEvent
import com.meetme.broadcast.event.UserJoinedEvent
import com.meetme.broadcast.event.UserMuteAudioEvent
import com.meetme.broadcast.event.UserOfflineEvent
import com.meetme.broadcast.event.VideoStateChangedEvent
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.IRtcEngineEventHandler
import tmg.broadcast.model.ClientRole
import io.reactivex.FlowableEmitter

/**
 * Turns engine callbacks into StreamingEvent values on one emitter. Integer codes map to enums,
 * and unmapped codes fall back to a default instead of throwing.
 */
internal class EmittingListener(
    private val emitter: FlowableEmitter<StreamingEvent>):
    IRtcEngineEventHandler() {

    /**
     * Channel from the last join or rejoin, cleared on leave. A leave with no prior join reports
     * null.
     */
    private var lastChannel: String? = null

    /**
     * Any code other than 1 or 2 becomes Unknown.
     */
    private fun toClientRole(i: Int): tmg.broadcast.model.ClientRole = when(i) {
        1 -> tmg.broadcast.model.ClientRole.Broadcaster
        2 -> tmg.broadcast.model.ClientRole.Viewer
        else -> tmg.broadcast.model.ClientRole.Unknown
    }

    override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
        // Null or empty speaker arrays emit nothing, so every AudioVolumeEvent has at least one
        // entry.
        val input = speakers ?: return
        if (input.isEmpty()) { return }

        val output = mutableListOf<SpeakerVolume>()
        input.forEach { speaker ->
            output.add(SpeakerVolume(speaker.uid, speaker.volume))
        }

        AudioVolumeEvent(output, totalVolume)
            .let(emitter::onNext)
    }

    /**
     * newRoleOptions is ignored.
     */
    override fun onClientRoleChanged(oldRole: Int, newRole: Int, newRoleOptions: ClientRoleOptions?) {
        ClientRoleEvent(toClientRole(oldRole), toClientRole(newRole))
            .let(emitter::onNext)
    }

    /**
     * Any state outside 1–4, including 0, becomes FAILED. Reason 11 and codes above 14 become
     * OTHER.
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        val connectionState: ConnectionStateChangedEvent.State = when(state) {
            1 -> ConnectionStateChangedEvent.State.DISCONNECTED
            2 -> ConnectionStateChangedEvent.State.CONNECTING
            3 -> ConnectionStateChangedEvent.State.CONNECTED
            4 -> ConnectionStateChangedEvent.State.RECONNECTING
            else -> ConnectionStateChangedEvent.State.FAILED
        }
        val connectionReason: ConnectionStateChangedEvent.Reason = when (reason) {
            0 -> ConnectionStateChangedEvent.Reason.CONNECTING
            1 -> ConnectionStateChangedEvent.Reason.JOIN_SUCCESS
            2 -> ConnectionStateChangedEvent.Reason.INTERRUPTED
            3 -> ConnectionStateChangedEvent.Reason.BANNED_BY_SERVER
            4 -> ConnectionStateChangedEvent.Reason.JOIN_FAILED
            5 -> ConnectionStateChangedEvent.Reason.LEAVE_CHANNEL
            6 -> ConnectionStateChangedEvent.Reason.INVALID_APP_ID
            7 -> ConnectionStateChangedEvent.Reason.INVALID_CHANNEL_NAME
            8 -> ConnectionStateChangedEvent.Reason.INVALID_TOKEN
            9 -> ConnectionStateChangedEvent.Reason.TOKEN_EXPIRED
            10 -> ConnectionStateChangedEvent.Reason.REJECTED_BY_SERVER
            12 -> ConnectionStateChangedEvent.Reason.RENEW_TOKEN
            13 -> ConnectionStateChangedEvent.Reason.LOCAL_IP_CHANGED
            14 -> ConnectionStateChangedEvent.Reason.TIMEOUT
            else -> ConnectionStateChangedEvent.Reason.OTHER
        }

        ConnectionStateChangedEvent(connectionState, connectionReason)
            .let(emitter::onNext)
    }

    override fun onError(err: Int) {
        emitter.onNext(ErrorEvent(err))
    }

    /**
     * A null infos array still emits an event, with an empty face list.
     */
    override fun onFacePositionChanged(
            imageWidth: Int,
            imageHeight: Int,
            infos: Array<out AgoraFacePositionInfo>?) {
        (infos ?: emptyArray()).map {
            // Score is the mean of face width and height as fractions of the image. For example, a
            // 160x90 face in a 640x360 image gives (0.25 + 0.25) / 2 = 0.25. A non-positive image
            // dimension gives NaN.
            val score = if (imageWidth > 0 && imageHeight > 0) {
                floatArrayOf(it.width.toFloat() / imageWidth, it.height.toFloat() / imageHeight)
                    .average()
                    .toFloat()
            } else {
                Float.NaN
            }

            FaceDetectionEvent.FaceInfo(it.x, it.y, it.width, it.height, score, it.distance)
        }
            .let { FaceDetectionEvent(imageWidth, imageHeight, it) }
            .let(emitter::onNext)
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        // Recorded so that onLeaveChannel can report which channel was left.
        lastChannel = channel
        JoinChannelEvent(
            channel = channel,
            uid = uid,
            elapsed = elapsed
        ).let(emitter::onNext)
    }

    override fun onLeaveChannel(stats: RtcStats?) {
        // Emitted before lastChannel is cleared, so the event carries the channel being left.
        LeaveChannelEvent(lastChannel)
            .let(emitter::onNext)

        lastChannel = null
    }

    override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        lastChannel = channel
        RejoinChannelEvent(
            channel = channel,
            uid = uid,
            elapsed = elapsed
        ).let(emitter::onNext)
    }

    /**
     * Unknown states become FAILED and unknown reasons become UNKNOWN. elapsed is not carried into
     * the event.
     */
    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        val audioState = when (state) {
            0 -> AudioStateEvent.State.STOPPED
            1 -> AudioStateEvent.State.STARTING
            2 -> AudioStateEvent.State.DECODING
            3 -> AudioStateEvent.State.FROZEN
            else -> AudioStateEvent.State.FAILED
        }
        val audioReason = when(reason) {
            0 -> AudioStateEvent.Reason.INTERNAL
            1 -> AudioStateEvent.Reason.NETWORK_CONGESTION
            2 -> AudioStateEvent.Reason.NETWORK_RECOVERY
            3 -> AudioStateEvent.Reason.LOCAL_MUTED
            4 -> AudioStateEvent.Reason.LOCAL_UNMUTED
            5 -> AudioStateEvent.Reason.REMOTE_MUTED
            6 -> AudioStateEvent.Reason.REMOTE_UNMUTED
            7 -> AudioStateEvent.Reason.REMOTE_OFFLINE
            else -> AudioStateEvent.Reason.UNKNOWN
        }

        emitter.onNext(AudioStateEvent(uid, audioState, audioReason))
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        val videoState = when (state) {
            0 -> VideoStateChangedEvent.State.STOPPED
            1 -> VideoStateChangedEvent.State.STARTING
            2 -> VideoStateChangedEvent.State.DECODING
            3 -> VideoStateChangedEvent.State.FROZEN
            else -> VideoStateChangedEvent.State.FAILED
        }
        // Unknown reasons fall back to INTERNAL, the same value as code 0, so the two cannot be
        // told apart.
        val videoReason = when(reason) {
            0 -> VideoStateChangedEvent.Reason.INTERNAL
            1 -> VideoStateChangedEvent.Reason.NETWORK_CONGESTION
            2 -> VideoStateChangedEvent.Reason.NETWORK_RECOVERY
            3 -> VideoStateChangedEvent.Reason.LOCAL_MUTE
            4 -> VideoStateChangedEvent.Reason.LOCAL_UNMUTE
            5 -> VideoStateChangedEvent.Reason.REMOTE_MUTE
            6 -> VideoStateChangedEvent.Reason.REMOTE_UNMUTE
            7 -> VideoStateChangedEvent.Reason.REMOTE_OFFLINE
            8 -> VideoStateChangedEvent.Reason.AUDIO_FALLBACK
            9 -> VideoStateChangedEvent.Reason.AUDIO_FALLBACK_RECOVERY
            else -> VideoStateChangedEvent.Reason.INTERNAL
        }

        emitter.onNext(VideoStateChangedEvent(uid, videoState, videoReason, elapsed))
    }

    @Suppress("DEPRECATION")
    @SuppressWarnings("deprecation")
    override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
        val event = stats?.let {
            // uid 1 yields StreamerStatsEvent and other uids yield GuestStreamerStatsEvent, the
            // same split DebugEmittingListener uses for local stats.
            if (stats.uid == 1) StreamerStatsEvent(it) else GuestStreamerStatsEvent(it)
        }

        if (event != null) {
            emitter.onNext(event)
        }
    }

    override fun onTokenPrivilegeWillExpire(token: String) {
        TokenWillExpireEvent(token)
            .let(emitter::onNext)
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        UserJoinedEvent(uid, elapsed)
            .let(emitter::onNext)
    }

    /**
     * Emits two events in order: the raw mute flag, then a derived AudioStateEvent. Unmuting
     * reports STARTING, not DECODING.
     */
    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        emitter.onNext(UserMuteAudioEvent(uid, muted))

        val state = if (muted) {
            AudioStateEvent.State.STOPPED
        } else {
            AudioStateEvent.State.STARTING
        }
        val reason = if (muted) {
            AudioStateEvent.Reason.REMOTE_MUTED
        } else {
            AudioStateEvent.Reason.REMOTE_UNMUTED
        }

        emitter.onNext(AudioStateEvent(uid, state, reason))
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        UserOfflineEvent(uid, reason)
            .let(emitter::onNext)
    }
}
