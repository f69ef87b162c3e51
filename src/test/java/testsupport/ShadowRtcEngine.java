package testsupport;

import java.util.LinkedHashSet;
import java.util.Set;

import io.agora.rtc2.ClientRoleOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.LeaveChannelOptions;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.internal.RtcEngineImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The RTC engine's stand-in for Robolectric (a device part: Agora's native library does not load on the host).
 * RtcEngine.create makes the engine without loading it; the engine has no native handle, so every call not
 * written here answers "not initialized" and does nothing, and the render views the app makes stay blank.
 * A join is accepted and reported with the uid asked for, or one the engine gives (uid 0); then the remote users
 * that the run names are reported (joined, video decoding); a leave is reported. The client role, the local audio's mute and the local video's mirror mode are kept; the
 * speakers' volumes are reported, as the run names them, while the app has their indication on.
 */
@Implements(value = RtcEngineImpl.class, isInAndroidSdk = false)
public class ShadowRtcEngine {

    private static IRtcEngineEventHandler handler;
    private static final Set<Integer> remoteUsers = new LinkedHashSet<>();
    private static String channel;
    private static int uid;
    private static int role = 2;
    private static int nextUid = 1000;
    private static boolean localAudioMuted;
    private static int localMirrorMode;
    private static boolean volumeIndication;

    /** What a new process starts with: no engine (RtcEngine's instance), no channel, no remote users (after each test). */
    @Resetter
    public static synchronized void reset() {
        handler = null;
        remoteUsers.clear();
        channel = null;
        uid = 0;
        role = 2;
        nextUid = 1000;
        localAudioMuted = false;
        localMirrorMode = 0;
        volumeIndication = false;
    }

    /** A remote user in the channel: reported at once when joined, else when the app joins. */
    public static void remoteUserJoined(int remoteUid) {
        IRtcEngineEventHandler h;
        synchronized (ShadowRtcEngine.class) {
            remoteUsers.add(remoteUid);
            h = channel != null ? handler : null;
        }
        if (h != null) {
            reportRemote(h, remoteUid);
        }
    }

    /** A remote user leaves the channel. */
    public static void remoteUserLeft(int remoteUid) {
        IRtcEngineEventHandler h;
        synchronized (ShadowRtcEngine.class) {
            h = remoteUsers.remove(remoteUid) && channel != null ? handler : null;
        }
        if (h != null) {
            h.onUserOffline(remoteUid, 0);
        }
    }

    /** A remote user in the channel mutes (or unmutes) its audio. */
    public static void remoteUserMutedAudio(int remoteUid, boolean muted) {
        IRtcEngineEventHandler h;
        synchronized (ShadowRtcEngine.class) {
            h = remoteUsers.contains(remoteUid) && channel != null ? handler : null;
        }
        if (h != null) {
            h.onUserMuteAudio(remoteUid, muted);
        }
    }

    /** The speakers' volumes, where the app turned their indication on: {@code speakerUid} alone speaks at {@code volume}. */
    public static void speakerVolume(int speakerUid, int volume) {
        IRtcEngineEventHandler h;
        synchronized (ShadowRtcEngine.class) {
            h = volumeIndication && channel != null ? handler : null;
        }
        if (h != null) {
            IRtcEngineEventHandler.AudioVolumeInfo speaker = new IRtcEngineEventHandler.AudioVolumeInfo();
            speaker.uid = speakerUid;
            speaker.volume = volume;
            h.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[] {speaker}, volume);
        }
    }

    /** The channel the engine is in, or null. */
    public static synchronized String joinedChannel() {
        return channel;
    }

    /** The local uid in the joined channel. */
    public static synchronized int localUid() {
        return uid;
    }

    /** Whether the local audio stream is muted (the app's last muteLocalAudioStream). */
    public static synchronized boolean localAudioMuted() {
        return localAudioMuted;
    }

    /** Whether the local video is shown mirrored (the app's last setLocalRenderMode asked for mirror mode 1, "enabled"). */
    public static synchronized boolean localVideoMirrored() {
        return localMirrorMode == 1;
    }

    @Implementation
    protected static boolean initializeNativeLibs(String path) {
        return true;
    }

    @Implementation
    protected void __constructor__(RtcEngineConfig config) {
        reinitialize(config);
    }

    @Implementation
    protected void reinitialize(RtcEngineConfig config) {
        synchronized (ShadowRtcEngine.class) {
            handler = (IRtcEngineEventHandler) config.mEventHandler;
        }
    }

    @Implementation
    protected void doDestroy() {
        synchronized (ShadowRtcEngine.class) {
            handler = null;
            channel = null;
        }
    }

    @Implementation
    protected int joinChannel(String token, String channelName, String info, int requestedUid) {
        IRtcEngineEventHandler h;
        int joined;
        Integer[] remotes;
        synchronized (ShadowRtcEngine.class) {
            channel = channelName;
            uid = requestedUid != 0 ? requestedUid : nextUid++;
            h = handler;
            joined = uid;
            remotes = remoteUsers.toArray(new Integer[0]);
        }
        // reported on the caller's thread, outside the lock (the engine reports on a thread of its own)
        if (h != null) {
            h.onJoinChannelSuccess(channelName, joined, 0);
            for (int remoteUid : remotes) {
                reportRemote(h, remoteUid);
            }
        }
        return 0;
    }

    @Implementation
    protected int leaveChannel(LeaveChannelOptions options) {
        IRtcEngineEventHandler h;
        synchronized (ShadowRtcEngine.class) {
            h = channel != null ? handler : null;
            channel = null;
        }
        if (h != null) {
            h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        }
        return 0;
    }

    @Implementation
    protected int setClientRole(int newRole) {
        return setClientRole(newRole, null);
    }

    @Implementation
    protected int setClientRole(int newRole, ClientRoleOptions options) {
        IRtcEngineEventHandler h;
        int oldRole;
        synchronized (ShadowRtcEngine.class) {
            oldRole = role;
            role = newRole;
            h = channel != null && oldRole != newRole ? handler : null;
        }
        if (h != null) {
            h.onClientRoleChanged(oldRole, newRole, options);
        }
        return 0;
    }

    @Implementation
    protected int muteLocalAudioStream(boolean muted) {
        synchronized (ShadowRtcEngine.class) {
            localAudioMuted = muted;
        }
        return 0;
    }

    @Implementation
    protected int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        synchronized (ShadowRtcEngine.class) {
            volumeIndication = interval > 0;
        }
        return 0;
    }

    @Implementation
    protected int setLocalRenderMode(int renderMode, int mirrorMode) {
        synchronized (ShadowRtcEngine.class) {
            localMirrorMode = mirrorMode;
        }
        return 0;
    }

    @Implementation
    protected String getParameter(String key, String args) {
        synchronized (ShadowRtcEngine.class) {
            return "rtc.client_role".equals(key) ? String.valueOf(role) : null;
        }
    }

    private static void reportRemote(IRtcEngineEventHandler h, int remoteUid) {
        h.onUserJoined(remoteUid, 0);
        // state 2: decoding, reason 6: the remote user's video is on
        h.onRemoteVideoStateChanged(remoteUid, 2, 6, 0);
    }
}
