/*
 * Translates raw engine callbacks, which are integer codes, arrays and stats objects, into typed
 * StreamingEvent values pushed onto one emitter. Each callback maps its codes through a when
 * table, and any code not listed falls into a catch-all value instead of throwing. The only state
 * kept is lastChannel: join and rejoin set it, and leave reports it and then clears it. So the
 * channel name in a LeaveChannelEvent depends on a join or rejoin callback having arrived first on
 * this same listener.
 */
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
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import tmg.broadcast.model.ClientRole
import io.reactivex.FlowableEmitter

internal class EmittingListener(
    private val emitter: FlowableEmitter<StreamingEvent>):
    IRtcEngineEventHandler() {

    /**
     * Holds null before any join, and again after each leave.
     */
    private var lastChannel: String? = null

    /**
     * Maps the SDK role constants; any other value, such as 0 or a new role, becomes Unknown
     * rather than failing.
     */
    private fun toClientRole(i: Int): tmg.broadcast.model.ClientRole = when(i) {
        Constants.CLIENT_ROLE_BROADCASTER -> tmg.broadcast.model.ClientRole.Broadcaster
        Constants.CLIENT_ROLE_AUDIENCE -> tmg.broadcast.model.ClientRole.Viewer
        else -> tmg.broadcast.model.ClientRole.Unknown
    }

    override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
        // A null or empty speaker array emits nothing, so subscribers never see an
        // AudioVolumeEvent with no speakers.
        val input = speakers ?: return
        if (input.isEmpty()) { return }

        val output = mutableListOf<SpeakerVolume>()
        // Copies the uid and volume of each entry in order. For example, two speakers (uid 5,
        // volume 120) and (uid 9, volume 30) with a totalVolume of 150 give a list of two
        // SpeakerVolume values plus 150.
        input.forEach { speaker ->
            output.add(SpeakerVolume(speaker.uid, speaker.volume))
        }

        AudioVolumeEvent(output, totalVolume)
            .let(emitter::onNext)
    }

    /**
     * The role options are ignored; only the old and new roles are mapped and emitted.
     */
    override fun onClientRoleChanged(oldRole: Int, newRole: Int, newRoleOptions: ClientRoleOptions?) {
        ClientRoleEvent(toClientRole(oldRole), toClientRole(newRole))
            .let(emitter::onNext)
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        // Any state code not listed, including the SDK's own failed state and any unknown value,
        // is reported as FAILED.
        val connectionState: ConnectionStateChangedEvent.State = when(state) {
            Constants.CONNECTION_STATE_DISCONNECTED -> ConnectionStateChangedEvent.State.DISCONNECTED
            Constants.CONNECTION_STATE_CONNECTING -> ConnectionStateChangedEvent.State.CONNECTING
            Constants.CONNECTION_STATE_CONNECTED -> ConnectionStateChangedEvent.State.CONNECTED
            Constants.CONNECTION_STATE_RECONNECTING -> ConnectionStateChangedEvent.State.RECONNECTING
            else -> ConnectionStateChangedEvent.State.FAILED
        }
        // The client IP change maps to LOCAL_IP_CHANGED and the keep-alive timeout maps to
        // TIMEOUT; any other reason becomes OTHER.
        val connectionReason: ConnectionStateChangedEvent.Reason = when (reason) {
            Constants.CONNECTION_CHANGED_CONNECTING -> ConnectionStateChangedEvent.Reason.CONNECTING
            Constants.CONNECTION_CHANGED_JOIN_SUCCESS -> ConnectionStateChangedEvent.Reason.JOIN_SUCCESS
            Constants.CONNECTION_CHANGED_INTERRUPTED -> ConnectionStateChangedEvent.Reason.INTERRUPTED
            Constants.CONNECTION_CHANGED_BANNED_BY_SERVER -> ConnectionStateChangedEvent.Reason.BANNED_BY_SERVER
            Constants.CONNECTION_CHANGED_JOIN_FAILED -> ConnectionStateChangedEvent.Reason.JOIN_FAILED
            Constants.CONNECTION_CHANGED_LEAVE_CHANNEL -> ConnectionStateChangedEvent.Reason.LEAVE_CHANNEL
            Constants.CONNECTION_CHANGED_INVALID_APP_ID -> ConnectionStateChangedEvent.Reason.INVALID_APP_ID
            Constants.CONNECTION_CHANGED_INVALID_CHANNEL_NAME -> ConnectionStateChangedEvent.Reason.INVALID_CHANNEL_NAME
            Constants.CONNECTION_CHANGED_INVALID_TOKEN -> ConnectionStateChangedEvent.Reason.INVALID_TOKEN
            Constants.CONNECTION_CHANGED_TOKEN_EXPIRED -> ConnectionStateChangedEvent.Reason.TOKEN_EXPIRED
            Constants.CONNECTION_CHANGED_REJECTED_BY_SERVER -> ConnectionStateChangedEvent.Reason.REJECTED_BY_SERVER
            Constants.CONNECTION_CHANGED_RENEW_TOKEN -> ConnectionStateChangedEvent.Reason.RENEW_TOKEN
            Constants.CONNECTION_CHANGED_CLIENT_IP_ADDRESS_CHANGED -> ConnectionStateChangedEvent.Reason.LOCAL_IP_CHANGED
            Constants.CONNECTION_CHANGED_KEEP_ALIVE_TIMEOUT -> ConnectionStateChangedEvent.Reason.TIMEOUT
            else -> ConnectionStateChangedEvent.Reason.OTHER
        }

        ConnectionStateChangedEvent(connectionState, connectionReason)
            .let(emitter::onNext)
    }

    override fun onError(err: Int) {
        // The raw error code is passed through unmapped, so subscribers must read SDK error
        // numbers themselves.
        emitter.onNext(ErrorEvent(err))
    }

    override fun onFacePositionChanged(
            imageWidth: Int,
            imageHeight: Int,
            infos: Array<out AgoraFacePositionInfo>?) {
        (infos ?: emptyArray()).map {
            // The score is the mean of the face's width and height as fractions of the image size.
            // For example, a 100x200 face in a 400x800 image gives (0.25 + 0.25) / 2 = 0.25, and a
            // 100x100 face in a 400x200 image gives (0.25 + 0.5) / 2 = 0.375.
            val score = if (imageWidth > 0 && imageHeight > 0) {
                floatArrayOf(it.width.toFloat() / imageWidth, it.height.toFloat() / imageHeight)
                    .average()
                    .toFloat()
            } else {
                // A zero or negative image dimension would make the ratio meaningless, so the
                // score is NaN and the face is still reported.
                Float.NaN
            }

            FaceDetectionEvent.FaceInfo(it.x, it.y, it.width, it.height, score, it.distance)
        }
            .let { FaceDetectionEvent(imageWidth, imageHeight, it) }
            .let(emitter::onNext)
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        // Stored before emitting, so a leave that follows can report this channel.
        lastChannel = channel
        JoinChannelEvent(
            channel = channel,
            uid = uid,
            elapsed = elapsed
        ).let(emitter::onNext)
    }

    override fun onLeaveChannel(stats: RtcStats?) {
        // The stats are not used here. The event takes the channel from the last join or rejoin,
        // or null if none was seen.
        LeaveChannelEvent(lastChannel)
            .let(emitter::onNext)

        // Cleared only after emitting, so the event above still carries the channel name.
        lastChannel = null
    }

    override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        // A rejoin overwrites the stored channel just as a first join does.
        lastChannel = channel
        RejoinChannelEvent(
            channel = channel,
            uid = uid,
            elapsed = elapsed
        ).let(emitter::onNext)
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        // Any state code not listed is reported as FAILED.
        val audioState = when (state) {
            Constants.REMOTE_AUDIO_STATE_STOPPED -> AudioStateEvent.State.STOPPED
            Constants.REMOTE_AUDIO_STATE_STARTING -> AudioStateEvent.State.STARTING
            Constants.REMOTE_AUDIO_STATE_DECODING -> AudioStateEvent.State.DECODING
            Constants.REMOTE_AUDIO_STATE_FROZEN -> AudioStateEvent.State.FROZEN
            else -> AudioStateEvent.State.FAILED
        }
        // Any reason code not listed becomes UNKNOWN. The elapsed argument is dropped, because
        // AudioStateEvent carries no timing.
        val audioReason = when(reason) {
            Constants.REMOTE_AUDIO_REASON_INTERNAL -> AudioStateEvent.Reason.INTERNAL
            Constants.REMOTE_AUDIO_REASON_NETWORK_CONGESTION -> AudioStateEvent.Reason.NETWORK_CONGESTION
            Constants.REMOTE_AUDIO_REASON_NETWORK_RECOVERY -> AudioStateEvent.Reason.NETWORK_RECOVERY
            Constants.REMOTE_AUDIO_REASON_LOCAL_MUTED -> AudioStateEvent.Reason.LOCAL_MUTED
            Constants.REMOTE_AUDIO_REASON_LOCAL_UNMUTED -> AudioStateEvent.Reason.LOCAL_UNMUTED
            Constants.REMOTE_AUDIO_REASON_REMOTE_MUTED -> AudioStateEvent.Reason.REMOTE_MUTED
            Constants.REMOTE_AUDIO_REASON_REMOTE_UNMUTED -> AudioStateEvent.Reason.REMOTE_UNMUTED
            Constants.REMOTE_AUDIO_REASON_REMOTE_OFFLINE -> AudioStateEvent.Reason.REMOTE_OFFLINE
            else -> AudioStateEvent.Reason.UNKNOWN
        }

        emitter.onNext(AudioStateEvent(uid, audioState, audioReason))
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        // The SDK's playing state is reported as DECODING. Any unlisted state becomes FAILED.
        val videoState = when (state) {
            Constants.REMOTE_VIDEO_STATE_STOPPED -> VideoStateChangedEvent.State.STOPPED
            Constants.REMOTE_VIDEO_STATE_STARTING -> VideoStateChangedEvent.State.STARTING
            Constants.REMOTE_VIDEO_STATE_PLAYING -> VideoStateChangedEvent.State.DECODING
            Constants.REMOTE_VIDEO_STATE_FROZEN -> VideoStateChangedEvent.State.FROZEN
            else -> VideoStateChangedEvent.State.FAILED
        }
        // Any reason code not listed also becomes INTERNAL, so subscribers cannot tell it apart
        // from a genuine internal reason.
        val videoReason = when(reason) {
            Constants.REMOTE_VIDEO_STATE_REASON_INTERNAL -> VideoStateChangedEvent.Reason.INTERNAL
            Constants.REMOTE_VIDEO_STATE_REASON_NETWORK_CONGESTION -> VideoStateChangedEvent.Reason.NETWORK_CONGESTION
            Constants.REMOTE_VIDEO_STATE_REASON_NETWORK_RECOVERY -> VideoStateChangedEvent.Reason.NETWORK_RECOVERY
            Constants.REMOTE_VIDEO_STATE_REASON_LOCAL_MUTED -> VideoStateChangedEvent.Reason.LOCAL_MUTE
            Constants.REMOTE_VIDEO_STATE_REASON_LOCAL_UNMUTED -> VideoStateChangedEvent.Reason.LOCAL_UNMUTE
            Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED -> VideoStateChangedEvent.Reason.REMOTE_MUTE
            Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED -> VideoStateChangedEvent.Reason.REMOTE_UNMUTE
            Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE -> VideoStateChangedEvent.Reason.REMOTE_OFFLINE
            Constants.REMOTE_VIDEO_STATE_REASON_AUDIO_FALLBACK -> VideoStateChangedEvent.Reason.AUDIO_FALLBACK
            Constants.REMOTE_VIDEO_STATE_REASON_AUDIO_FALLBACK_RECOVERY -> VideoStateChangedEvent.Reason.AUDIO_FALLBACK_RECOVERY
            else -> VideoStateChangedEvent.Reason.INTERNAL
        }

        emitter.onNext(VideoStateChangedEvent(uid, videoState, videoReason, elapsed))
    }

    @Suppress("DEPRECATION")
    @SuppressWarnings("deprecation")
    override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
        // Only uid 1 yields StreamerStatsEvent; any other uid yields GuestStreamerStatsEvent. Null
        // stats emit nothing.
        val event = stats?.let {
            if (stats.uid == 1) StreamerStatsEvent(it) else GuestStreamerStatsEvent(it)
        }

        if (event != null) {
            emitter.onNext(event)
        }
    }

    override fun onTokenPrivilegeWillExpire(token: String) {
        // The token string from the SDK is passed through in the event.
        TokenWillExpireEvent(token)
            .let(emitter::onNext)
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        UserJoinedEvent(uid, elapsed)
            .let(emitter::onNext)
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        // Emits two events in this order: the mute event, then an AudioStateEvent built here, so
        // audio-state subscribers see mutes even without a remote audio state callback.
        emitter.onNext(UserMuteAudioEvent(uid, muted))

        // Muted becomes STOPPED with REMOTE_MUTED; unmuted becomes STARTING with REMOTE_UNMUTED.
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
        // The reason is kept as the raw SDK integer, not mapped to an enum.
        UserOfflineEvent(uid, reason)
            .let(emitter::onNext)
    }
}
