/*
 * Fans real-time engine events out to any number of listeners. The engine is given this one object
 * as its event handler, and other code subscribes with addHandler and unsubscribes with
 * removeHandler or clear. Each overridden callback walks the handler list and calls the same
 * method with the same arguments on each handler, synchronously on the thread that called in. No
 * event is stored or replayed, so a handler only hears events that arrive after it was added.
 */
package unnamed;

import android.graphics.Rect;
import io.agora.rtc2.ClientRoleOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.LocalTranscoderConfiguration;
import io.agora.rtc2.UserInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's one event handler that passes every engine callback on to each registered handler,
 * in the order they were added. Handlers may be added and removed from any thread while callbacks
 * are delivered.
 */
public class EventHandlerRegistry extends IRtcEngineEventHandler {
    /**
     * Each loop below walks a snapshot taken when the loop starts. A handler added or removed
     * mid-dispatch, even from inside a callback, therefore causes no
     * ConcurrentModificationException and does not change who gets the event in progress. Each add
     * or remove copies the backing array, which suits a short list that changes far less often
     * than it is read.
     */
    private final CopyOnWriteArrayList<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();

    public void addHandler(IRtcEngineEventHandler handler) {
        // Registering the same handler twice (equal by equals) keeps one entry, so it still gets
        // each event once. A handler added during a dispatch first hears the next event.
        handlers.addIfAbsent(handler);
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        // Removes the matching entry; a handler that was never registered is ignored. A handler
        // removed while an event is being dispatched can still receive that event from the loop's
        // snapshot.
        handlers.remove(handler);
    }

    public void clear() {
        // Drops every handler at once. Events that arrive afterwards reach no one until a handler
        // is added again.
        handlers.clear();
    }

    public boolean hasHandlers() {
        // Only a snapshot: another thread may add or remove a handler right after this returns.
        return !handlers.isEmpty();
    }

    /**
     * Every error code goes to every handler unfiltered, and each handler decides which codes it
     * acts on. If one handler throws, the exception leaves this loop and the handlers after it
     * miss the event.
     */
    @Override
    public void onError(int err) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onError(err);
        }
    }

    /**
     * Not remembered: a handler added after the join never learns of it through the registry, so
     * it has to get channel state some other way.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    /**
     * Relayed through a separate method from the first join, so a handler that overrides only
     * onJoinChannelSuccess does not hear rejoins.
     */
    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRejoinChannelSuccess(channel, uid, elapsed);
        }
    }

    /**
     * Handlers stay registered after leaving; removing them is up to their owners or clear(). The
     * one stats object is handed to every handler, so if a handler changes its fields, later
     * handlers read the changed values.
     */
    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLeaveChannel(stats);
        }
    }

    /**
     * newRoleOptions is the same object for each handler, not a copy.
     */
    @Override
    public void onClientRoleChanged(int oldRole, int newRole, ClientRoleOptions newRoleOptions) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onClientRoleChanged(oldRole, newRole, newRoleOptions);
        }
    }

    @Override
    public void onClientRoleChangeFailed(int reason, int currentRole) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onClientRoleChangeFailed(reason, currentRole);
        }
    }

    /**
     * userAccount reaches each handler exactly as received, null included.
     */
    @Override
    public void onLocalUserRegistered(int uid, String userAccount) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLocalUserRegistered(uid, userAccount);
        }
    }

    @Override
    public void onUserInfoUpdated(int uid, UserInfo userInfo) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUserInfoUpdated(uid, userInfo);
        }
    }

    @Override
    public void onUserStateChanged(int uid, int state) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUserStateChanged(uid, state);
        }
    }

    /**
     * As with joins, users who joined before a handler was added are not replayed to it.
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUserJoined(uid, elapsed);
        }
    }

    /**
     * A handler that tracks remote users needs both this and onUserJoined to keep its set correct,
     * since each is relayed only at the moment it happens.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUserOffline(uid, reason);
        }
    }

    /**
     * Carries no history: a handler added late sees only the next change, not the current state.
     */
    @Override
    public void onConnectionStateChanged(int state, int reason) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onConnectionStateChanged(state, reason);
        }
    }

    @Override
    public void onWlAccMessage(int reason, int action, String wlAccMsg) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onWlAccMessage(reason, action, wlAccMsg);
        }
    }

    @Override
    public void onWlAccStats(IRtcEngineEventHandler.WlAccStats currentStats, IRtcEngineEventHandler.WlAccStats averageStats) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onWlAccStats(currentStats, averageStats);
        }
    }

    @Override
    public void onConnectionInterrupted() {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onConnectionInterrupted();
        }
    }

    /**
     * Relayed once per handler for each call; repeated calls from the engine are neither merged
     * nor suppressed here.
     */
    @Override
    public void onConnectionLost() {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onConnectionLost();
        }
    }

    /**
     * No handler is removed here, so any handler still registered keeps hearing later callbacks.
     */
    @Override
    public void onConnectionBanned() {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onConnectionBanned();
        }
    }

    /**
     * Every handler is told, and nothing here picks a single handler to answer. Token renewal, if
     * any, happens in each handler that reacts.
     */
    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onTokenPrivilegeWillExpire(token);
        }
    }

    /**
     * The same fan-out as onTokenPrivilegeWillExpire: each handler gets the request.
     */
    @Override
    public void onRequestToken() {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRequestToken();
        }
    }

    @Override
    public void onLicenseValidationFailure(int error) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLicenseValidationFailure(error);
        }
    }

    /**
     * The speakers array is one instance shared by every handler, so changing an element changes
     * what later handlers see. The loop's cost on each call grows with the number of handlers.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    /**
     * Each handler is called in turn on the calling thread. A slow handler delays both the
     * handlers after it and the return to the caller.
     */
    @Override
    public void onActiveSpeaker(int uid) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onActiveSpeaker(uid);
        }
    }

    @Override
    public void onFirstLocalAudioFramePublished(int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onFirstLocalAudioFramePublished(elapsed);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onFirstRemoteAudioFrame(uid, elapsed);
        }
    }

    @Override
    public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onFirstRemoteAudioDecoded(uid, elapsed);
        }
    }

    @Override
    public void onVideoStopped() {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onVideoStopped();
        }
    }

    /**
     * No filtering by source: handlers that care about only one video source must check source
     * themselves.
     */
    @Override
    public void onFirstLocalVideoFrame(Constants.VideoSourceType source, int width, int height, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onFirstLocalVideoFrame(source, width, height, elapsed);
        }
    }

    @Override
    public void onFirstLocalVideoFramePublished(Constants.VideoSourceType source, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onFirstLocalVideoFramePublished(source, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }
    }

    /**
     * muted is only the new state. The registry keeps no per-user mute record, so a handler that
     * needs one must build it.
     */
    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUserMuteAudio(uid, muted);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUserMuteVideo(uid, muted);
        }
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUserEnableVideo(uid, enabled);
        }
    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enabled) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUserEnableLocalVideo(uid, enabled);
        }
    }

    /**
     * No filtering by uid or source: every handler hears size changes for all users and all
     * sources.
     */
    @Override
    public void onVideoSizeChanged(Constants.VideoSourceType source, int uid, int width, int height, int rotation) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onVideoSizeChanged(source, uid, width, height, rotation);
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRemoteAudioStateChanged(uid, state, reason, elapsed);
        }
    }

    /**
     * States pass through as plain ints; no mapping to names happens here.
     */
    @Override
    public void onAudioPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onAudioPublishStateChanged(channel, oldState, newState, elapseSinceLastState);
        }
    }

    @Override
    public void onVideoPublishStateChanged(Constants.VideoSourceType source, String channel, int oldState, int newState, int elapseSinceLastState) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onVideoPublishStateChanged(source, channel, oldState, newState, elapseSinceLastState);
        }
    }

    @Override
    public void onAudioSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onAudioSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState);
        }
    }

    @Override
    public void onVideoSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onVideoSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }
    }

    @Override
    public void onChannelMediaRelayStateChanged(int state, int code) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onChannelMediaRelayStateChanged(state, code);
        }
    }

    @Override
    public void onChannelMediaRelayEvent(int code) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onChannelMediaRelayEvent(code);
        }
    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover);
        }
    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
        }
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onAudioRouteChanged(routing);
        }
    }

    @Override
    public void onCameraReady() {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onCameraReady();
        }
    }

    /**
     * rect is one mutable Rect shared by all handlers. A handler that keeps it beyond the call
     * keeps that shared instance.
     */
    @Override
    public void onCameraFocusAreaChanged(Rect rect) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onCameraFocusAreaChanged(rect);
        }
    }

    @Override
    public void onCameraExposureAreaChanged(Rect rect) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onCameraExposureAreaChanged(rect);
        }
    }

    @Override
    public void onContentInspectResult(int result) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onContentInspectResult(result);
        }
    }

    /**
     * Every handler is called whether or not the snapshot succeeded, so each must check errCode
     * itself.
     */
    @Override
    public void onSnapshotTaken(int uid, String filePath, int width, int height, int errCode) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onSnapshotTaken(uid, filePath, width, height, errCode);
        }
    }

    /**
     * faceRectArr is a single array passed to each handler in turn, not a per-handler copy.
     */
    @Override
    public void onFacePositionChanged(int imageWidth, int imageHeight, IRtcEngineEventHandler.AgoraFacePositionInfo[] faceRectArr) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onFacePositionChanged(imageWidth, imageHeight, faceRectArr);
        }
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onAudioQuality(uid, quality, delay, lost);
        }
    }

    /**
     * stats is the same object for each handler, as with the other stats callbacks below.
     */
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRtcStats(stats);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLastmileQuality(quality);
        }
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLastmileProbeResult(result);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onLocalVideoStats(Constants.VideoSourceType source, IRtcEngineEventHandler.LocalVideoStats stats) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLocalVideoStats(source, stats);
        }
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRemoteAudioStats(stats);
        }
    }

    @Override
    public void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLocalAudioStats(stats);
        }
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLocalVideoStat(sentBitrate, sentFrameRate);
        }
    }

    @Override
    public void onRemoteVideoStat(int uid, int delay, int receivedBitrate, int receivedFrameRate) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRemoteVideoStat(uid, delay, receivedBitrate, receivedFrameRate);
        }
    }

    @Override
    public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRemoteAudioTransportStats(uid, delay, lost, rxKBitRate);
        }
    }

    @Override
    public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate);
        }
    }

    /**
     * state and reasonCode pass through untouched; the registry does not track whether mixing is
     * running.
     */
    @Override
    public void onAudioMixingStateChanged(int state, int reasonCode) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onAudioMixingStateChanged(state, reasonCode);
        }
    }

    @Override
    public void onAudioMixingPositionChanged(long position) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onAudioMixingPositionChanged(position);
        }
    }

    @Override
    public void onAudioMixingFinished() {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onAudioMixingFinished();
        }
    }

    @Override
    public void onAudioEffectFinished(int soundId) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onAudioEffectFinished(soundId);
        }
    }

    @Override
    public void onRhythmPlayerStateChanged(int state, int errorCode) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRhythmPlayerStateChanged(state, errorCode);
        }
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLocalAudioStateChanged(state, error);
        }
    }

    @Override
    public void onLocalVideoStateChanged(Constants.VideoSourceType source, int state, int error) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLocalVideoStateChanged(source, state, error);
        }
    }

    @Override
    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRtmpStreamingStateChanged(url, state, errCode);
        }
    }

    @Override
    public void onRtmpStreamingEvent(String url, int event) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRtmpStreamingEvent(url, event);
        }
    }

    @Override
    public void onTranscodingUpdated() {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onTranscodingUpdated();
        }
    }

    @Override
    public void onStreamInjectedStatus(String url, int uid, int status) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onStreamInjectedStatus(url, uid, status);
        }
    }

    /**
     * data is the same byte array for every handler. If one handler alters it, later handlers
     * receive the altered bytes.
     */
    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onStreamMessage(uid, streamId, data);
        }
    }

    /**
     * The error, missed and cached counts reach each handler unchanged.
     */
    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onStreamMessageError(uid, streamId, error, missed, cached);
        }
    }

    /**
     * Takes no arguments and is not stored, so a handler added later cannot learn from the
     * registry that loading already succeeded.
     */
    @Override
    public void onMediaEngineLoadSuccess() {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onMediaEngineLoadSuccess();
        }
    }

    @Override
    public void onMediaEngineStartCallSuccess() {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onMediaEngineStartCallSuccess();
        }
    }

    /**
     * type passes through as the raw int the engine supplied.
     */
    @Override
    public void onNetworkTypeChanged(int type) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onNetworkTypeChanged(type);
        }
    }

    @Override
    public void onIntraRequestReceived() {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onIntraRequestReceived();
        }
    }

    @Override
    public void onUplinkNetworkInfoUpdated(IRtcEngineEventHandler.UplinkNetworkInfo info) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUplinkNetworkInfoUpdated(info);
        }
    }

    @Override
    public void onDownlinkNetworkInfoUpdated(IRtcEngineEventHandler.DownlinkNetworkInfo info) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onDownlinkNetworkInfoUpdated(info);
        }
    }

    @Override
    public void onEncryptionError(int errorType) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onEncryptionError(errorType);
        }
    }

    /**
     * Every handler gets this. If several of them react, for example by asking the user for
     * access, each one does so.
     */
    @Override
    public void onPermissionError(int permission) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onPermissionError(permission);
        }
    }

    /**
     * Every handler gets every result, including results for requests it did not make, so
     * requestId is what lets a handler pick out its own.
     */
    @Override
    public void onUploadLogResult(String requestId, boolean success, int reason) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUploadLogResult(requestId, success, reason);
        }
    }

    @Override
    public void onProxyConnected(String channel, int uid, int proxyType, String localProxyIp, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onProxyConnected(channel, uid, proxyType, localProxyIp, elapsed);
        }
    }

    /**
     * currentEvent and tracingInfo are the same instances for all handlers.
     */
    @Override
    public void onVideoRenderingTracingResult(int uid, Constants.MEDIA_TRACE_EVENT currentEvent, IRtcEngineEventHandler.VideoRenderingTracingInfo tracingInfo) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onVideoRenderingTracingResult(uid, currentEvent, tracingInfo);
        }
    }

    /**
     * stream is one shared object handed to each handler along with the same error code.
     */
    @Override
    public void onLocalVideoTranscoderError(LocalTranscoderConfiguration.TranscodingVideoStream stream, int error) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLocalVideoTranscoderError(stream, error);
        }
    }
}
