/*
 * Sits between the engine and another IRtcEngineEventHandler. Each override writes the callback's
 * name under TAG and then calls the same method on the wrapped handler with the same arguments in
 * the same order, on the same thread, adding no state and changing no value. Only names are
 * logged, never argument values, so the log shows the order in which callbacks arrived.
 * MockReceiver keeps its own handler reference and turns one broadcast intent into one direct
 * handler call, filling the arguments the intent does not carry with fixed defaults. Engine
 * callbacks not overridden here fall to IRtcEngineEventHandler's own implementation and never
 * reach the wrapped handler.
 */
package com.meetme.broadcast;

import static com.meetme.broadcast.BroadcastUtils.verboseWithTag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import io.agora.rtc2.ClientRoleOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.LocalTranscoderConfiguration;
import io.agora.rtc2.UserInfo;

import androidx.annotation.NonNull;

/**
 * Debug wrapper around the engine's event handler, used by BroadcastService when file logging and
 * verbose logging are on: every engine callback is logged and then passed on unchanged to the
 * wrapped handler. {@link MockReceiver} lets a debug build replay engine events through a local
 * broadcast ("com.meetme.intent.action.MOCK").
 */
class EventHandlerWrapper extends IRtcEngineEventHandler {
    /**
     * Shared with MockReceiver, so real and mocked events log under one tag.
     */
    private static final String TAG = "EventHandlerWrapper";

    /**
     * Set once in the constructor and never replaced; every override delegates to it, so a null
     * here would make each callback throw NullPointerException right after its log line.
     */
    @NonNull
    private final IRtcEngineEventHandler handler;

    /**
     * Package-private: only code in this package can wrap a handler.
     */
    EventHandlerWrapper(@NonNull IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Logging comes before forwarding in every override, so a callback that throws inside the
     * handler still leaves its name in the log; err itself is not logged.
     */
    @Override
    public void onError(int err) {
        verboseWithTag(TAG, "onError");
        handler.onError(err);
    }

    /**
     * channel, uid and elapsed go on in the order received; the wrapper keeps no record of joined
     * channels.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        verboseWithTag(TAG, "onJoinChannelSuccess");
        handler.onJoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        verboseWithTag(TAG, "onRejoinChannelSuccess");
        handler.onRejoinChannelSuccess(channel, uid, elapsed);
    }

    /**
     * The stats object is passed as the same reference the engine gave, so the handler sees
     * whatever the engine put in it.
     */
    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        verboseWithTag(TAG, "onLeaveChannel");
        handler.onLeaveChannel(stats);
    }

    /**
     * newRoleOptions is forwarded as given, null included; the wrapper never dereferences any
     * argument it receives.
     */
    @Override
    public void onClientRoleChanged(int oldRole, int newRole, ClientRoleOptions newRoleOptions) {
        verboseWithTag(TAG, "onClientRoleChanged");
        handler.onClientRoleChanged(oldRole, newRole, newRoleOptions);
    }

    @Override
    public void onClientRoleChangeFailed(int reason, int currentRole) {
        verboseWithTag(TAG, "onClientRoleChangeFailed");
        handler.onClientRoleChangeFailed(reason, currentRole);
    }

    /**
     * userAccount is forwarded but not logged, as with every string argument in this class.
     */
    @Override
    public void onLocalUserRegistered(int uid, String userAccount) {
        verboseWithTag(TAG, "onLocalUserRegistered");
        handler.onLocalUserRegistered(uid, userAccount);
    }

    @Override
    public void onUserInfoUpdated(int uid, UserInfo userInfo) {
        verboseWithTag(TAG, "onUserInfoUpdated");
        handler.onUserInfoUpdated(uid, userInfo);
    }

    @Override
    public void onUserStateChanged(int uid, int state) {
        verboseWithTag(TAG, "onUserStateChanged");
        handler.onUserStateChanged(uid, state);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        verboseWithTag(TAG, "onUserJoined");
        handler.onUserJoined(uid, elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        verboseWithTag(TAG, "onUserOffline");
        handler.onUserOffline(uid, reason);
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        verboseWithTag(TAG, "onConnectionStateChanged");
        handler.onConnectionStateChanged(state, reason);
    }

    /**
     * wlAccMsg reaches the handler without being logged.
     */
    @Override
    public void onWlAccMessage(int reason, int action, String wlAccMsg) {
        verboseWithTag(TAG, "onWlAccMessage");
        handler.onWlAccMessage(reason, action, wlAccMsg);
    }

    /**
     * Both stats objects go on as the same references, current first and average second.
     */
    @Override
    public void onWlAccStats(IRtcEngineEventHandler.WlAccStats currentStats, IRtcEngineEventHandler.WlAccStats averageStats) {
        verboseWithTag(TAG, "onWlAccStats");
        handler.onWlAccStats(currentStats, averageStats);
    }

    /**
     * Callbacks without arguments still get their own log line, so connection events can be
     * ordered against the others in the log.
     */
    @Override
    public void onConnectionInterrupted() {
        verboseWithTag(TAG, "onConnectionInterrupted");
        handler.onConnectionInterrupted();
    }

    @Override
    public void onConnectionLost() {
        verboseWithTag(TAG, "onConnectionLost");
        handler.onConnectionLost();
    }

    @Override
    public void onConnectionBanned() {
        verboseWithTag(TAG, "onConnectionBanned");
        handler.onConnectionBanned();
    }

    /**
     * The token string is only forwarded; it never appears in the log message.
     */
    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        verboseWithTag(TAG, "onTokenPrivilegeWillExpire");
        handler.onTokenPrivilegeWillExpire(token);
    }

    @Override
    public void onRequestToken() {
        verboseWithTag(TAG, "onRequestToken");
        handler.onRequestToken();
    }

    @Override
    public void onLicenseValidationFailure(int error) {
        verboseWithTag(TAG, "onLicenseValidationFailure");
        handler.onLicenseValidationFailure(error);
    }

    /**
     * speakers is passed as the same array reference; an empty or null array reaches the handler
     * unchanged, and totalVolume is not logged.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        verboseWithTag(TAG, "onAudioVolumeIndication");
        handler.onAudioVolumeIndication(speakers, totalVolume);
    }

    @Override
    public void onActiveSpeaker(int uid) {
        verboseWithTag(TAG, "onActiveSpeaker");
        handler.onActiveSpeaker(uid);
    }

    @Override
    public void onFirstLocalAudioFramePublished(int elapsed) {
        verboseWithTag(TAG, "onFirstLocalAudioFramePublished");
        handler.onFirstLocalAudioFramePublished(elapsed);
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        verboseWithTag(TAG, "onFirstRemoteAudioFrame");
        handler.onFirstRemoteAudioFrame(uid, elapsed);
    }

    @Override
    public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
        verboseWithTag(TAG, "onFirstRemoteAudioDecoded");
        handler.onFirstRemoteAudioDecoded(uid, elapsed);
    }

    @Override
    public void onVideoStopped() {
        verboseWithTag(TAG, "onVideoStopped");
        handler.onVideoStopped();
    }

    /**
     * source is an engine enum forwarded as is; the log does not say which video source the frame
     * came from.
     */
    @Override
    public void onFirstLocalVideoFrame(Constants.VideoSourceType source, int width, int height, int elapsed) {
        verboseWithTag(TAG, "onFirstLocalVideoFrame");
        handler.onFirstLocalVideoFrame(source, width, height, elapsed);
    }

    @Override
    public void onFirstLocalVideoFramePublished(Constants.VideoSourceType source, int elapsed) {
        verboseWithTag(TAG, "onFirstLocalVideoFramePublished");
        handler.onFirstLocalVideoFramePublished(source, elapsed);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        verboseWithTag(TAG, "onFirstRemoteVideoDecoded");
        handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        verboseWithTag(TAG, "onFirstRemoteVideoFrame");
        handler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        verboseWithTag(TAG, "onUserMuteAudio");
        handler.onUserMuteAudio(uid, muted);
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        verboseWithTag(TAG, "onUserMuteVideo");
        handler.onUserMuteVideo(uid, muted);
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        verboseWithTag(TAG, "onUserEnableVideo");
        handler.onUserEnableVideo(uid, enabled);
    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enabled) {
        verboseWithTag(TAG, "onUserEnableLocalVideo");
        handler.onUserEnableLocalVideo(uid, enabled);
    }

    /**
     * width, height and rotation are all ints, so only their positions keep them apart; they must
     * stay in the base method's order.
     */
    @Override
    public void onVideoSizeChanged(Constants.VideoSourceType source, int uid, int width, int height, int rotation) {
        verboseWithTag(TAG, "onVideoSizeChanged");
        handler.onVideoSizeChanged(source, uid, width, height, rotation);
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        verboseWithTag(TAG, "onRemoteAudioStateChanged");
        handler.onRemoteAudioStateChanged(uid, state, reason, elapsed);
    }

    @Override
    public void onAudioPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
        verboseWithTag(TAG, "onAudioPublishStateChanged");
        handler.onAudioPublishStateChanged(channel, oldState, newState, elapseSinceLastState);
    }

    /**
     * oldState and newState are passed in that order; the wrapper does not compare them, so a
     * repeated state is forwarded too.
     */
    @Override
    public void onVideoPublishStateChanged(Constants.VideoSourceType source, String channel, int oldState, int newState, int elapseSinceLastState) {
        verboseWithTag(TAG, "onVideoPublishStateChanged");
        handler.onVideoPublishStateChanged(source, channel, oldState, newState, elapseSinceLastState);
    }

    @Override
    public void onAudioSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
        verboseWithTag(TAG, "onAudioSubscribeStateChanged");
        handler.onAudioSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState);
    }

    @Override
    public void onVideoSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
        verboseWithTag(TAG, "onVideoSubscribeStateChanged");
        handler.onVideoSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState);
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        verboseWithTag(TAG, "onRemoteVideoStateChanged");
        handler.onRemoteVideoStateChanged(uid, state, reason, elapsed);
    }

    @Override
    public void onChannelMediaRelayStateChanged(int state, int code) {
        verboseWithTag(TAG, "onChannelMediaRelayStateChanged");
        handler.onChannelMediaRelayStateChanged(state, code);
    }

    @Override
    public void onChannelMediaRelayEvent(int code) {
        verboseWithTag(TAG, "onChannelMediaRelayEvent");
        handler.onChannelMediaRelayEvent(code);
    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
        verboseWithTag(TAG, "onLocalPublishFallbackToAudioOnly");
        handler.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover);
    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
        verboseWithTag(TAG, "onRemoteSubscribeFallbackToAudioOnly");
        handler.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        verboseWithTag(TAG, "onAudioRouteChanged");
        handler.onAudioRouteChanged(routing);
    }

    @Override
    public void onCameraReady() {
        verboseWithTag(TAG, "onCameraReady");
        handler.onCameraReady();
    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {
        verboseWithTag(TAG, "onCameraFocusAreaChanged");
        handler.onCameraFocusAreaChanged(rect);
    }

    @Override
    public void onCameraExposureAreaChanged(Rect rect) {
        verboseWithTag(TAG, "onCameraExposureAreaChanged");
        handler.onCameraExposureAreaChanged(rect);
    }

    @Override
    public void onContentInspectResult(int result) {
        verboseWithTag(TAG, "onContentInspectResult");
        handler.onContentInspectResult(result);
    }

    /**
     * filePath and errCode reach the handler; only the name is logged, whatever errCode is.
     */
    @Override
    public void onSnapshotTaken(int uid, String filePath, int width, int height, int errCode) {
        verboseWithTag(TAG, "onSnapshotTaken");
        handler.onSnapshotTaken(uid, filePath, width, height, errCode);
    }

    /**
     * faceRectArr is the engine's array reference, passed on as is.
     */
    @Override
    public void onFacePositionChanged(int imageWidth, int imageHeight, IRtcEngineEventHandler.AgoraFacePositionInfo[] faceRectArr) {
        verboseWithTag(TAG, "onFacePositionChanged");
        handler.onFacePositionChanged(imageWidth, imageHeight, faceRectArr);
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
        verboseWithTag(TAG, "onAudioQuality");
        handler.onAudioQuality(uid, quality, delay, lost);
    }

    /**
     * Each call is logged, so a callback the engine sends repeatedly adds one log line per call.
     */
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        verboseWithTag(TAG, "onRtcStats");
        handler.onRtcStats(stats);
    }

    @Override
    public void onLastmileQuality(int quality) {
        verboseWithTag(TAG, "onLastmileQuality");
        handler.onLastmileQuality(quality);
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        verboseWithTag(TAG, "onLastmileProbeResult");
        handler.onLastmileProbeResult(result);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        verboseWithTag(TAG, "onNetworkQuality");
        handler.onNetworkQuality(uid, txQuality, rxQuality);
    }

    @Override
    public void onLocalVideoStats(Constants.VideoSourceType source, IRtcEngineEventHandler.LocalVideoStats stats) {
        verboseWithTag(TAG, "onLocalVideoStats");
        handler.onLocalVideoStats(source, stats);
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        verboseWithTag(TAG, "onRemoteAudioStats");
        handler.onRemoteAudioStats(stats);
    }

    @Override
    public void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {
        verboseWithTag(TAG, "onLocalAudioStats");
        handler.onLocalAudioStats(stats);
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        verboseWithTag(TAG, "onRemoteVideoStats");
        handler.onRemoteVideoStats(stats);
    }

    @Override
    public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
        verboseWithTag(TAG, "onLocalVideoStat");
        handler.onLocalVideoStat(sentBitrate, sentFrameRate);
    }

    @Override
    public void onRemoteVideoStat(int uid, int delay, int receivedBitrate, int receivedFrameRate) {
        verboseWithTag(TAG, "onRemoteVideoStat");
        handler.onRemoteVideoStat(uid, delay, receivedBitrate, receivedFrameRate);
    }

    @Override
    public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
        verboseWithTag(TAG, "onRemoteAudioTransportStats");
        handler.onRemoteAudioTransportStats(uid, delay, lost, rxKBitRate);
    }

    @Override
    public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
        verboseWithTag(TAG, "onRemoteVideoTransportStats");
        handler.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate);
    }

    @Override
    public void onAudioMixingStateChanged(int state, int reasonCode) {
        verboseWithTag(TAG, "onAudioMixingStateChanged");
        handler.onAudioMixingStateChanged(state, reasonCode);
    }

    /**
     * position is a long and is forwarded without narrowing.
     */
    @Override
    public void onAudioMixingPositionChanged(long position) {
        verboseWithTag(TAG, "onAudioMixingPositionChanged");
        handler.onAudioMixingPositionChanged(position);
    }

    @Override
    public void onAudioMixingFinished() {
        verboseWithTag(TAG, "onAudioMixingFinished");
        handler.onAudioMixingFinished();
    }

    @Override
    public void onAudioEffectFinished(int soundId) {
        verboseWithTag(TAG, "onAudioEffectFinished");
        handler.onAudioEffectFinished(soundId);
    }

    @Override
    public void onRhythmPlayerStateChanged(int state, int errorCode) {
        verboseWithTag(TAG, "onRhythmPlayerStateChanged");
        handler.onRhythmPlayerStateChanged(state, errorCode);
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        verboseWithTag(TAG, "onLocalAudioStateChanged");
        handler.onLocalAudioStateChanged(state, error);
    }

    @Override
    public void onLocalVideoStateChanged(Constants.VideoSourceType source, int state, int error) {
        verboseWithTag(TAG, "onLocalVideoStateChanged");
        handler.onLocalVideoStateChanged(source, state, error);
    }

    /**
     * The stream url is not logged, only passed on together with state and errCode.
     */
    @Override
    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
        verboseWithTag(TAG, "onRtmpStreamingStateChanged");
        handler.onRtmpStreamingStateChanged(url, state, errCode);
    }

    @Override
    public void onRtmpStreamingEvent(String url, int event) {
        verboseWithTag(TAG, "onRtmpStreamingEvent");
        handler.onRtmpStreamingEvent(url, event);
    }

    @Override
    public void onTranscodingUpdated() {
        verboseWithTag(TAG, "onTranscodingUpdated");
        handler.onTranscodingUpdated();
    }

    @Override
    public void onStreamInjectedStatus(String url, int uid, int status) {
        verboseWithTag(TAG, "onStreamInjectedStatus");
        handler.onStreamInjectedStatus(url, uid, status);
    }

    /**
     * data is passed as the same byte array; the wrapper neither reads nor logs its contents.
     */
    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        verboseWithTag(TAG, "onStreamMessage");
        handler.onStreamMessage(uid, streamId, data);
    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
        verboseWithTag(TAG, "onStreamMessageError");
        handler.onStreamMessageError(uid, streamId, error, missed, cached);
    }

    @Override
    public void onMediaEngineLoadSuccess() {
        verboseWithTag(TAG, "onMediaEngineLoadSuccess");
        handler.onMediaEngineLoadSuccess();
    }

    @Override
    public void onMediaEngineStartCallSuccess() {
        verboseWithTag(TAG, "onMediaEngineStartCallSuccess");
        handler.onMediaEngineStartCallSuccess();
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        verboseWithTag(TAG, "onNetworkTypeChanged");
        handler.onNetworkTypeChanged(type);
    }

    @Override
    public void onIntraRequestReceived() {
        verboseWithTag(TAG, "onIntraRequestReceived");
        handler.onIntraRequestReceived();
    }

    @Override
    public void onUplinkNetworkInfoUpdated(IRtcEngineEventHandler.UplinkNetworkInfo info) {
        verboseWithTag(TAG, "onUplinkNetworkInfoUpdated");
        handler.onUplinkNetworkInfoUpdated(info);
    }

    @Override
    public void onDownlinkNetworkInfoUpdated(IRtcEngineEventHandler.DownlinkNetworkInfo info) {
        verboseWithTag(TAG, "onDownlinkNetworkInfoUpdated");
        handler.onDownlinkNetworkInfoUpdated(info);
    }

    @Override
    public void onEncryptionError(int errorType) {
        verboseWithTag(TAG, "onEncryptionError");
        handler.onEncryptionError(errorType);
    }

    @Override
    public void onPermissionError(int permission) {
        verboseWithTag(TAG, "onPermissionError");
        handler.onPermissionError(permission);
    }

    /**
     * requestId, success and reason pass through unchanged; the log line does not record whether
     * the upload succeeded.
     */
    @Override
    public void onUploadLogResult(String requestId, boolean success, int reason) {
        verboseWithTag(TAG, "onUploadLogResult");
        handler.onUploadLogResult(requestId, success, reason);
    }

    @Override
    public void onProxyConnected(String channel, int uid, int proxyType, String localProxyIp, int elapsed) {
        verboseWithTag(TAG, "onProxyConnected");
        handler.onProxyConnected(channel, uid, proxyType, localProxyIp, elapsed);
    }

    /**
     * currentEvent and tracingInfo are forwarded untouched; as elsewhere, a null argument reaches
     * the handler as null.
     */
    @Override
    public void onVideoRenderingTracingResult(int uid, Constants.MEDIA_TRACE_EVENT currentEvent, IRtcEngineEventHandler.VideoRenderingTracingInfo tracingInfo) {
        verboseWithTag(TAG, "onVideoRenderingTracingResult");
        handler.onVideoRenderingTracingResult(uid, currentEvent, tracingInfo);
    }

    /**
     * The transcoding stream object is forwarded as the same reference, along with its error code.
     */
    @Override
    public void onLocalVideoTranscoderError(LocalTranscoderConfiguration.TranscodingVideoStream stream, int error) {
        verboseWithTag(TAG, "onLocalVideoTranscoderError");
        handler.onLocalVideoTranscoderError(stream, error);
    }

    /**
     * Hands a mocked engine event to the handler. The intent names the callback in EXTRA_EVENT
     * ("onUserOffline", "onUserJoined", "onConnectionLost", "onFirstRemoteVideoDecoded" or
     * "onError") and its arguments in EXTRA_UID, EXTRA_REASON and EXTRA_ERROR; other events are
     * logged and dropped.
     */
    static class MockReceiver extends BroadcastReceiver {
        /**
         * Intent extra keys read by onReceive; a sender must use these exact names.
         */
        static final String EXTRA_EVENT = "event";
        static final String EXTRA_UID = "uid";
        static final String EXTRA_REASON = "reason";
        static final String EXTRA_ERROR = "error";

        /**
         * Separate from the outer handler field, since this static nested class has no
         * EventHandlerWrapper instance to reach it through.
         */
        @NonNull
        private final IRtcEngineEventHandler handler;

        MockReceiver(@NonNull IRtcEngineEventHandler handler) {
            this.handler = handler;
        }

        /**
         * The handler call runs synchronously inside onReceive, and the branches exclude each
         * other, so one intent yields at most one callback.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null; each comparison calls equals on the literal, so a null
            // event matches no branch and is only logged.
            String event = intent.getStringExtra(EXTRA_EVENT);
            // uid defaults to 0 when the extra is absent, and it is read for every event,
            // including those that ignore it.
            int uid = intent.getIntExtra(EXTRA_UID, 0);
            verboseWithTag(TAG, "mock event " + event + " for uid " + uid);
            if ("onUserOffline".equals(event)) {
                // Without EXTRA_REASON the handler gets Constants.USER_OFFLINE_QUIT as the reason.
                handler.onUserOffline(uid, intent.getIntExtra(EXTRA_REASON, Constants.USER_OFFLINE_QUIT));
            } else if ("onUserJoined".equals(event)) {
                // elapsed is fixed at 0; no intent extra can set it.
                handler.onUserJoined(uid, 0);
            } else if ("onConnectionLost".equals(event)) {
                // uid is ignored here, as the callback takes no arguments.
                handler.onConnectionLost();
            } else if ("onFirstRemoteVideoDecoded".equals(event)) {
                // Width, height and elapsed are all 0, so the handler is told of a 0 by 0 frame.
                handler.onFirstRemoteVideoDecoded(uid, 0, 0, 0);
            } else if ("onError".equals(event)) {
                // The error code defaults to 0 when EXTRA_ERROR is absent; uid is not used.
                handler.onError(intent.getIntExtra(EXTRA_ERROR, 0));
            }
        }
    }
}
