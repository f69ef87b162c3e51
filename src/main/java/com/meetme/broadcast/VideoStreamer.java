/*
 * Wraps an Agora RtcEngine for one live video channel, joined as broadcaster or as viewer. A
 * constructor creates or takes the engine, and configureEngine sets it up once: live-broadcast
 * profile, remote audio muted by default, and one composite frame observer that pixelation and
 * FaceUnity observers are plugged into. It also builds a chain of render-view providers.
 * setBroadcastParams fixes the role-dependent state before joinChannel, and leaveAndMaybeDestroy
 * undoes it, optionally destroying the engine for good. Face detection is exposed as two shared Rx
 * streams: the first subscription turns detection on and the last disposal turns it off.
 */
package com.meetme.broadcast;

import android.content.Context;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.broadcast.faceunity.FaceUnityFrameObserver;
import com.meetme.broadcast.remote.RemoteVideoSource;
import com.meetme.broadcast.render.AgoraRenderViewProvider;
import com.meetme.broadcast.render.CachingRenderViewProvider;
import com.meetme.broadcast.render.LocalViewKey;
import com.meetme.broadcast.render.RemoteViewKey;
import com.meetme.broadcast.render.RenderViewProvider;
import com.meetme.broadcast.render.SimpleRenderViewFactory;
import com.meetme.broadcast.service.ImageOptions;
import com.meetme.broadcast.service.ImageTrackBackgroundManagerKt;
import com.meetme.broadcast.service.JoinOptions;
import com.meetme.broadcast.sources.CompositeVideoFrameObserver;
import com.meetme.broadcast.sources.DefaultCameraSource;
import com.meetme.broadcast.sources.VideoSourceWrapper;
import com.meetme.broadcast.util.AudioConfigs;
import com.meetme.broadcast.util.Region;
import com.meetme.pixelation.PixelationFrameObserver;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.SimulcastStreamConfig;
import io.agora.rtc2.internal.EncryptionConfig;
import io.agora.rtc2.video.CameraCapturerConfiguration;
import io.agora.rtc2.video.ImageTrackOptions;
import io.agora.rtc2.video.VideoEncoderConfiguration;
import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import tmg.broadcast.model.VideoEncoderConfig;

import unnamed.EffectBase;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import unnamed.FaceUnityManager;
import unnamed.FaceUnityRenderer;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.CompletableSource;
import unnamed.StringSanitizer;

public class VideoStreamer {
    /** The broadcaster's uid in the channel (the one that gets broadcaster tokens). */
    public static final int UID_STREAMER = 1;
    private static final String TAG = "VideoStreamer";
    /**
     * The only observer registered with the engine. Pixelation and FaceUnity observers are added
     * to and removed from it, and camera switches are forwarded through it.
     */
    @NonNull
    private final CompositeVideoFrameObserver frameObserver = new CompositeVideoFrameObserver();
    /**
     * The first subscriber turns engine face detection on. Completable.never() keeps it on and
     * never completes. When every subscriber has disposed, share() disposes upstream and
     * stopFaceDetection turns detection off.
     */
    private final Completable engineObservable = Completable.using(this::startFaceDetection,
            VideoStreamer::emptyPublisher, this::stopFaceDetection).toObservable().share().ignoreElements();
    /**
     * 1 for the front camera and 0 for the rear, as cameraDirectionFor maps it.
     */
    private int cameraIndex;
    private RtcEngine engine;
    private FaceUnityManager faceUnityManager;
    private FaceUnityFrameObserver faceUnityObserver;
    /**
     * Set only by setBroadcastParams. It decides the join uid and whether joining sets
     * broadcastJoined.
     */
    private boolean liveBroadcaster;
    private boolean broadcastJoined = false;
    /**
     * Mirrors the last muteAllRemoteVideoStreams call, so muteRemoteVideo calls the engine only
     * when the state changes.
     */
    private boolean remoteVideoMuted = false;
    private boolean localAudioMuted = false;
    private boolean faceDetectionEnabled;
    /**
     * Non-null from joinChannel until a leave. setAudioProfile refuses to run while it is set.
     */
    @Nullable
    private String channelName = null;
    /**
     * Set when RtcEngine.create throws in the first constructor; engine then stays null.
     */
    @Nullable
    Throwable engineError = null;
    /**
     * Starts at the front camera. getLocalView and switchCamera update it, and a switch passes it
     * to the frame observers.
     */
    private final CameraCapturerConfiguration cameraConfiguration = new CameraCapturerConfiguration(CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT, new CameraCapturerConfiguration.CaptureFormat());
    /**
     * Local audio mute state saved by {@link VideoStreamer#pauseBroadcast()} and restored by
     * {@link VideoStreamer#resumeBroadcast()}.
     */
    private boolean audioMutedBeforePause = false;
    /**
     * Application context, or null once the engine has been destroyed; switchCamera does not save
     * the index then.
     */
    @Nullable
    private Context context;
    private RenderViewProvider renderViewProvider;
    /**
     * Source currently initialized on the engine. setVideoSource releases it before installing
     * another.
     */
    private RemoteVideoSource remoteVideoSource = null;
    /**
     * The first subscriber needs a running FaceUnityManager; without one, the
     * IllegalStateException reaches it as onError. Otherwise the manager's listener feeds this
     * stream, and only the latest event is kept under backpressure. When the last subscriber
     * disposes, releaseFaceUnity turns detection off and removes the listener.
     */
    private final Flowable faceUnityFlowable = Flowable.using(this::requireFaceUnityManager, (faceUnityManager) -> {
        return Flowable.create((s) -> {
            subscribeFrames(faceUnityManager, s);
        }, BackpressureStrategy.LATEST);
    }, this::releaseFaceUnity).share();
    private String appId;
    /**
     * One single-threaded scheduler, shared for the life of this instance.
     */
    private final Scheduler scheduler = Schedulers.single();

    /**
     * If RtcEngine.create throws, the error goes into engineError and engine stays null.
     * configureEngine then returns early, so context and renderViewProvider also stay null and
     * isEngineCreated() returns false.
     */
    public VideoStreamer(@NonNull Context context, @Nullable IRtcEngineEventHandler handler, @NonNull String appId, @Nullable Region... regions) {
        try {
            this.engine = RtcEngine.create(buildEngineConfig(context, handler, appId, regions));
        } catch (Throwable e) {
            this.engineError = e;
            BroadcastUtils.errorWithTagAndThrowable(TAG, "Unable to create RTCEngine", e);
        }

        this.configureEngine(context, this.engine);
        this.appId = appId;
    }

    @NonNull
    private CameraCapturerConfiguration.CAMERA_DIRECTION cameraDirectionFor(int index) {
        // 1 maps to the front camera; 0 or any other value maps to the rear.
        return index == 1 ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT : CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR;
    }

    private RtcEngine startFaceDetection() {
        this.faceDetectionEnabled = true;
        this.engine.enableFaceDetection(true);
        return this.engine;
    }

    private static CompletableSource emptyPublisher(RtcEngine engine) {
        return Completable.never();
    }

    private void stopFaceDetection(RtcEngine engine) {
        this.faceDetectionEnabled = false;
        engine.enableFaceDetection(false);
    }

    /**
     * Sets faceDetectionEnabled before the check, so the flag is true even when this throws.
     */
    private FaceUnityManager requireFaceUnityManager() {
        this.faceDetectionEnabled = true;
        if (!hasFaceUnity()) {
            throw new IllegalStateException("FaceUnity is not initialized.");
        }
        return StringSanitizer.checkNotNull(this.faceUnityManager);
    }

    private static void subscribeFrames(FaceUnityManager faceUnityManager, FlowableEmitter signal) {
        faceUnityManager.setListener(signal::onNext);
    }

    private void releaseFaceUnity(FaceUnityManager faceUnityManager) {
        this.resetFaceDetection();
        faceUnityManager.removeListener();
    }

    private int setDualStreamMode(Constants.SimulcastStreamMode mode, SimulcastStreamConfig simulcastStreamConfig) {
        return this.engine.setDualStreamMode(mode, simulcastStreamConfig);
    }

    /**
     * With regions, the area code is the OR of their bits; for example, bits 0b01 and 0b10 give
     * 0b11. With null or no regions, the config keeps its default area code.
     */
    private static RtcEngineConfig buildEngineConfig(@NonNull Context context, @Nullable IRtcEngineEventHandler handler, String appId, @Nullable Region[] regions) {
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = context;
        config.mAppId = appId;
        config.mEventHandler = handler;
        if (regions != null && regions.length > 0) {
            config.mAreaCode = 0;
            for (Region region : regions) {
                config.mAreaCode |= region.getBits();
            }
        }
        return config;
    }

    /**
     * A null engine is logged, and every field is left as it was.
     */
    private void configureEngine(@NonNull Context context, @Nullable RtcEngine engine) {
        if (engine == null) {
            BroadcastUtils.errorWithTag(TAG, "engine == null");
            return;
        }

        // Assigned here because setEngineParameter below reads this.engine, which the second
        // constructor has not set yet.
        this.engine = engine;
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        // Registered once; later observers attach to the composite instead of to the engine.
        engine.registerVideoFrameObserver(this.frameObserver);
        engine.enableVideo();
        engine.setParameters("{\"che.video.android_texture.copy_enable\":false}");
        engine.setDefaultAudioRoutetoSpeakerphone(true);
        engine.setVideoQualityParameters(true);
        // Every remote audio stream starts muted; muteRemoteAudio unmutes one uid.
        engine.setDefaultMuteAllRemoteAudioStreams(true);

        // With fileLogging on, the engine log goes to debug/agora-log.txt under the app's external
        // files dir. If an IOException occurs, it is logged and setLogFile is skipped.
        if (BroadcastUtils.fileLogging) {
            this.setEngineParameter("rtc.log_filter", BroadcastUtils.logFilter);
            File external = new File(context.getExternalFilesDir(null), "debug");
            if (!external.exists()) {
                external.mkdirs();
            }

            try {
                String logPath = "agora-log.txt";
                File file = new File(external, logPath);
                file.createNewFile();

                engine.setLogFile(file.getAbsolutePath());
                engine.setLogFileSize(4096L);
            } catch (IOException e) {
                BroadcastUtils.errorWithThrowable("Error creating logfile", e);
            }
        }

        this.context = context.getApplicationContext();
        // Defaults to the front camera when the device has one, else to the rear.
        this.cameraIndex = BroadcastUtils.hasFrontCamera(context) ? 1 : 0;

        if (cameraIndex == 0 && cameraIndex == 1) {
            cameraIndex = 0;
        }

        setEngineParameter("rtc.connection_lost_period", 30000L);


        // Views are built by SimpleRenderViewFactory, wrapped by CachingRenderViewProvider and
        // then by AgoraRenderViewProvider, which also receives the engine.
        this.renderViewProvider = new AgoraRenderViewProvider(new CachingRenderViewProvider(new SimpleRenderViewFactory(context)), engine);
    }

    /**
     * Unregisters the FaceUnity observer from the composite before destroying the manager. Both
     * fields are nulled, so hasFaceUnity() turns false and a later enable builds a fresh pair.
     */
    private void destroyFaceUnityManager() {
        BroadcastUtils.verboseWithTag(TAG, "destroyFuManager");
        if (faceUnityObserver != null) {
            frameObserver.unregisterObserver(faceUnityObserver);
            faceUnityObserver = null;
        }

        if (faceUnityManager != null) {
            faceUnityManager.destroy();
            faceUnityManager = null;
        }
    }

    @CheckResult
    public int getCameraIndex() {
        return cameraIndex;
    }

    /**
     * The camera in use: 1 the front camera, 0 the rear one.
     */
    @CheckResult
    public int getCameraFacing() {
        return cameraIndex;
    }

    @Nullable
    @CheckResult
    public String getChannelName() {
        return channelName;
    }

    @Nullable
    @CheckResult
    public String getParameter(String key) {
        // Null when there is no engine, so isAudience and isBroadcaster both return false then.
        if (this.engine != null) {
            return engine.getParameter(key, null);
        } else {
            return null;
        }
    }

    public void invalidateRenderState() {
        if (renderViewProvider != null) {
            this.renderViewProvider.invalidatePreparedState();
        }
    }

    @CheckResult
    public boolean isAudience() {
        // Compares the engine's rtc.client_role parameter with "2"; isBroadcaster makes the same
        // check against "1".
        return String.valueOf(2).equals(getParameter("rtc.client_role"));
    }

    @CheckResult
    public boolean isBroadcaster() {
        return String.valueOf(1).equals(getParameter("rtc.client_role"));
    }

    @CheckResult
    public boolean hasFaceUnity() {
        return this.faceUnityManager != null;
    }

    @CheckResult
    public boolean isEngineCreated() {
        return this.engine != null;
    }

    public boolean isBroadcastingLive() {
        // True only after setBroadcastParams(true, ...) followed by joinChannel, with no leave or
        // setBroadcastParams(false) in between.
        return this.liveBroadcaster && this.broadcastJoined;
    }

    public boolean isLocalAudioMuted() {
        return this.localAudioMuted;
    }

    /**
     * Call setBroadcastParams first, because liveBroadcaster picks the uid and decides whether
     * broadcastJoined is set. Returns true only when the engine's joinChannel returns 0.
     * channelName and broadcastJoined are set before that result is known.
     */
    public boolean joinChannel(@NonNull JoinOptions options) {
        EncryptionConfig encryptionConfig = new EncryptionConfig();


        encryptionConfig.encryptionKey = options.getSharedSecret();
        // Encryption is turned on only when the options carry a shared secret.
        engine.enableEncryption(encryptionConfig.encryptionKey != null, encryptionConfig);

        this.channelName = options.getChannel();

        if (this.liveBroadcaster) {
            broadcastJoined = true;
        }

        // Unmute RX streams
        if (this.remoteVideoMuted) {
            this.engine.muteAllRemoteVideoStreams(false);
            this.remoteVideoMuted = false;
        }

        // Because this runs on every join, enableDualStreamMode has to be called after joining to
        // take effect.
        disableSimulcast();
        // Asks for the low stream of uid 1, which is UID_STREAMER.
        setRemoteStreamType(1, StreamType.LOW);
        // Viewers join with uid 0, which lets the SDK assign one; broadcasters use the uid from
        // the options.
        return engine.joinChannel(options.getJoinToken(), options.getChannel(), null, this.liveBroadcaster ? options.getUid() : 0) == 0;
    }

    public void leave() {
        leaveChannel(false);
    }

    public void leaveChannel(boolean destroyEngine) {
        this.leaveAndMaybeDestroy(destroyEngine, true);
    }

    /**
     * Channel state is cleared first, even when there is no engine. updatePreview=false leaves the
     * preview running. Pixelation is always unregistered, so setPixelationRadius has to be called
     * again after a rejoin.
     */
    public void leaveAndMaybeDestroy(boolean destroyEngine, boolean updatePreview) {
        channelName = null;
        broadcastJoined = false;
        if (engine != null) {
            if (updatePreview) {
                this.engine.stopPreview();
            }

            this.engine.leaveChannel();
        }

        this.stopVideoPreProcessing();

        // Destroying is final for this instance: engine, context and renderViewProvider become
        // null, and only the constructors create an engine.
        if (destroyEngine) {
            destroyFaceUnityManager();

            if (this.renderViewProvider != null) {
                this.renderViewProvider.destroy();
            }

            if (this.engine != null) {
                RtcEngine.destroy();
            }

            this.engine = null;

            this.context = null;
            this.renderViewProvider = null;
        }
    }

    /**
     * Returns -1 and leaves localAudioMuted unchanged when there is no engine. Otherwise it
     * records the state first and returns the engine's result, 0 on success.
     */
    public int muteLocalAudio(boolean mute) {
        if (this.engine == null) {
            BroadcastUtils.warnWithTag(TAG, "muteLocalAudioStream: muted = " + mute + " was called while mEngine==null");
            return -1;
        } else {
            this.localAudioMuted = mute;
            return this.engine.muteLocalAudioStream(mute);
        }
    }

    /**
     * Needed per uid because configureEngine mutes all remote audio by default.
     */
    public void muteRemoteAudio(int uid, boolean isMuted) {
        engine.muteRemoteAudioStream(uid, isMuted);
    }

    /**
     * Does nothing without an engine or when remoteVideoMuted already matches.
     */
    public void muteRemoteVideo(boolean muted) {
        if (this.engine != null) {
            if (muted && !remoteVideoMuted) {
                this.remoteVideoMuted = true;
                this.engine.muteAllRemoteVideoStreams(true);
            } else if (!muted && remoteVideoMuted) {
                this.remoteVideoMuted = false;
                this.engine.muteAllRemoteVideoStreams(false);
            }
        }
    }

    /**
     * A live broadcaster saves the current mute state, mutes, and disables audio. A viewer mutes
     * all remote video, which joinChannel or resumeBroadcast undo.
     */
    public void pauseBroadcast() {
        if (this.engine == null) {
            return;
        }

        if (this.isBroadcastingLive()) {
            this.audioMutedBeforePause = localAudioMuted;

            muteLocalAudio(true);

            this.disableAudioEngine();
        } else {
            this.remoteVideoMuted = true;
            this.engine.muteAllRemoteVideoStreams(true);
        }
    }

    /**
     * Takes the same isBroadcastingLive branch as pauseBroadcast. It re-enables audio, then
     * restores the mute state saved at pause, which is false if pause never ran.
     */
    public void resumeBroadcast() {
        if (this.engine == null) {
            return;
        }

        if (this.isBroadcastingLive()) {
            this.resumeAudio();

            muteLocalAudio(audioMutedBeforePause);
        } else {
            this.remoteVideoMuted = false;
            this.engine.muteAllRemoteVideoStreams(false);
        }
    }

    /**
     * Turns FaceUnity on or off as enableFaceUnity does; touchUp is the flag the new manager is
     * created with.
     */
    public void setFaceUnityEnabled(boolean enabled, boolean touchUp) {
        this.enableFaceUnity(enabled, touchUp);
    }

    /**
     * Adds a face filter (an effect) to the running FaceUnity manager; without one it is dropped.
     */
    public void addFilter(@NonNull EffectBase filter) {
        this.addFrameListener(filter);
    }

    /**
     * Removes the running manager's filters of the given type, e.g. "touch-ups".
     */
    public void removeFilter(@NonNull String type) {
        if (this.faceUnityManager != null) {
            this.faceUnityManager.removeFrameListeners(type);
        }
    }

    /**
     * The single thread on which face detection events are delivered when FaceUnity is off.
     */
    public Scheduler getScheduler() {
        return this.scheduler;
    }

    /**
     * Does nothing without a FaceUnity manager.
     */
    public void setFaceUnityParameter(@NonNull String key) {
        if (this.faceUnityManager != null) {
            this.faceUnityManager.setParameter(key);
        }
    }

    public void renewToken(String token) {
        if (this.engine != null) {
            this.engine.renewToken(token);
        }
    }

    public void sendCustomReport(String reportId, String category, String event, String label, int value) {
        this.engine.sendCustomReportMessage(reportId, category, event, label, value);
    }

    /**
     * Works only before joining: while channelName is set it logs and returns -1. The strings are
     * mapped through AudioConfigs to the engine's profile and scenario enums, then to their int
     * values.
     */
    public int setAudioProfile(@NonNull String audioProfile, @NonNull String audioScenario) {
        if (this.channelName == null) {
            int profile = Constants.AudioProfile.getValue(AudioConfigs.getAudioProfileFromString(audioProfile));
            int scenario = Constants.AudioScenario.getValue(AudioConfigs.getAudioScenarioFromString(audioScenario));
            return this.engine.setAudioProfile(profile, scenario);
        } else {
            BroadcastUtils.warnWithTag(TAG, "setAudioProfile: " + audioProfile + ", " + audioScenario + "; should be called before joining a channel");
            return -1;
        }
    }

    /**
     * Call before joinChannel. A viewer clears broadcastJoined, so isBroadcastingLive turns false
     * at once. Only a broadcaster applies the parsed encoder config, and web interoperability is
     * set for both roles.
     */
    public void setBroadcastParams(boolean isLiveBroadcaster, String videoEncoderConfiguration, boolean enableWebRtc) {
        VideoEncoderConfig config = VideoEncoderConfig.fromString(videoEncoderConfiguration);
        BroadcastUtils.verboseWithTag(TAG, "Setting broadcast params.  isLiveBroadcaster: " + isLiveBroadcaster + ", videoEncoderConfiguration: " + config + ", enableWebRtc:" + enableWebRtc);
        this.liveBroadcaster = isLiveBroadcaster;

        if (!isLiveBroadcaster) {
            broadcastJoined = false;
        }

        if (isLiveBroadcaster) {
            applyEncoderConfig(config);
        }


        this.engine.enableWebSdkInteroperability(enableWebRtc);
    }

    /**
     * Package-private. The role can be read back through isAudience and isBroadcaster.
     */
    void setClientRole(int role) {
        this.engine.setClientRole(role);
    }

    public void becomeAudience() {
        setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
    }

    public void becomeBroadcaster() {
        setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
    }

    public void addFrameListener(@NonNull EffectBase effect) {
        this.addFrameListenerFlagged(effect, false);
    }

    /**
     * Does nothing without a running manager; clear is passed through unchanged.
     */
    public void addFrameListenerFlagged(@NonNull EffectBase effect, boolean clear) {
        if (this.faceUnityManager != null) {
            this.faceUnityManager.addFrameListener(effect, clear);
        }
    }

    /**
     * Each effect is added with the same clear flag; nothing happens without a manager.
     */
    public void addFrameListeners(List<EffectBase> effects, boolean clear) {
        if (this.faceUnityManager != null) {
            for (EffectBase effect : effects) {
                this.faceUnityManager.addFrameListener(effect, clear);
            }
        }
    }

    /**
     * The radius is stored on the shared observer either way. Above 0 the observer is plugged into
     * the composite; at 0 or below it is removed. Always returns true.
     */
    public boolean setPixelationRadius(int radius) {
        PixelationFrameObserver observer = PixelationFrameObserver.INSTANCE;
        observer.setRadius(radius);
        if (radius > 0) {
            this.frameObserver.registerObserver(observer);
        } else {
            this.frameObserver.unregisterObserver(observer);
        }

        return true;
    }

    public void enableFaceUnity(boolean enableSurface, boolean enableFaceRecognition) {
        this.enableFaceUnityWithListeners(enableSurface, enableFaceRecognition, null);
    }

    /**
     * enableSurface false destroys any manager. enableSurface true with no manager needs
     * FaceUnityRenderer to be initialized: it builds a manager with enableFaceRecognition, plugs
     * its observer into the composite and starts it. If the renderer is not initialized, this
     * throws when debugEnabled is set and otherwise calls error, which itself writes only when
     * debugEnabled is set. With a manager already running, non-null listeners are added with
     * clear=false and the manager is started again.
     */
    public void enableFaceUnityWithListeners(boolean enableSurface, boolean enableFaceRecognition, List<EffectBase> listeners) {
        if (enableSurface) {
            if (this.faceUnityManager == null) {
                if (FaceUnityRenderer.getInstance().isInitialized()) {
                    this.faceUnityManager = new FaceUnityManager(enableFaceRecognition);
                    this.faceUnityObserver = new FaceUnityFrameObserver();

                    this.frameObserver.registerObserver(this.faceUnityObserver);
                    this.faceUnityManager.start();
                } else if (BroadcastUtils.debugEnabled) {
                    throw new IllegalStateException("Cannot enable FaceUnity until FURenderer.setup() is called.");
                } else {
                    BroadcastUtils.error("Cannot enable FaceUnity until FURenderer.setup() is called.");
                }
            } else if (listeners != null) {
                this.addFrameListeners(listeners, false);
                this.faceUnityManager.start();
            }
        } else if (this.faceUnityManager != null) {
            this.destroyFaceUnityManager();
        }
    }

    /**
     * Gets the provider's view for this position and switches the input to the default camera;
     * that step does nothing if the same source is already installed. It then points
     * cameraConfiguration at the current camera.
     */
    public View getLocalView(int position) {
        View localSurface = renderViewProvider.getView(new LocalViewKey(position));
        this.setVideoSource(DefaultCameraSource.INSTANCE);

        this.cameraConfiguration.cameraDirection = this.cameraDirectionFor(this.cameraIndex);

        return localSurface;
    }

    /**
     * Builds a one-key JSON parameter: ("rtc.connection_lost_period", 30000) gives
     * {"rtc.connection_lost_period":30000}. Locale.US keeps the digits ASCII whatever the device
     * locale.
     */
    public void setEngineParameter(String parameter, long value) {
        engine.setParameters(String.format(Locale.US, "{\"%s\":%d}", parameter, value));
    }

    /**
     * Uses the current channelName, which is null when not joined.
     */
    public View getRemoteView(int uid) {
        return this.getRemoteViewForChannel(this.channelName, uid);
    }

    /**
     * HIGH is sent to the engine as 0 and LOW as 1.
     */
    public int setRemoteStreamType(int uid, StreamType streamType) {
        return this.engine.setRemoteVideoStreamType(uid, StreamType.getValue(streamType));
    }

    public int setRemoteVideoStreamType(int uid, StreamType streamType) {
        return setRemoteStreamType(uid, streamType);
    }

    /**
     * Encodes the main stream with the given profile (JSON or profile name, see
     * {@link VideoEncoderConfig#fromString(String)}).
     */
    public void setVideoProfile(@Nullable String videoProfile) {
        setEncoderConfig(videoProfile);
    }

    /**
     * Publishes a second, low-quality stream encoded with the given profile beside the main one.
     */
    public int enableDualStreamMode(@Nullable String lowQualityVideoProfile) {
        return setSimulcastConfig(lowQualityVideoProfile);
    }

    public int disableDualStreamMode() {
        return disableSimulcast();
    }

    /**
     * Starts receiving the channel's stream of the given uid before the join completes, so its
     * first frames arrive sooner.
     */
    public int preloadChannel(@NonNull String channel, int uid) {
        return this.engine.preloadChannel(null, channel, uid);
    }

    public View getRemoteViewForChannel(String channel, int uid) {
        return this.renderViewProvider.getView(new RemoteViewKey(uid, channel));
    }

    /**
     * The render mode is always RENDER_MODE_HIDDEN; only the mirror mode changes.
     */
    public void setLocalMirror(boolean isMirror) {
        int mode;
        if (isMirror) {
            mode = Constants.VIDEO_MIRROR_MODE_ENABLED;
        } else {
            mode = Constants.VIDEO_MIRROR_MODE_DISABLED;
        }

        engine.setLocalRenderMode(Constants.RENDER_MODE_HIDDEN, mode);
    }

    /**
     * Parses a JSON or profile string; applyEncoderConfig takes a config that is already parsed.
     */
    public void setEncoderConfig(@Nullable String jsonConfig) {
        engine.setVideoEncoderConfiguration(VideoEncoderConfig.createAgoraVideoEncoderConfig(jsonConfig));
    }

    public void applyEncoderConfig(@Nullable VideoEncoderConfig videoEncoderConfig) {
        engine.setVideoEncoderConfiguration(videoEncoderConfig.getInternalAgoraConfig());
    }

    public void disableAudioEngine() {
        if (this.engine != null) {
            this.engine.disableAudio();
        }
    }

    /**
     * Sources are compared by reference, so the installed one is left alone. A different source
     * first releases the current one against the engine, then is initialized itself; null only
     * releases.
     */
    public void setVideoSource(@Nullable VideoSourceWrapper source) {
        RemoteVideoSource agoraSource = source == null ? null : source.getAgoraSource();

        if (this.remoteVideoSource != agoraSource) {
            if (this.remoteVideoSource != null) {
                this.remoteVideoSource.release(this.engine);
                remoteVideoSource = null;
            }

            if (agoraSource != null) {
                agoraSource.initialize(this.engine);
                this.remoteVideoSource = agoraSource;
            }
        }
    }

    /**
     * An interval of 0 turns indication off and is logged as "disable".
     */
    public void disableVolumeIndication() {
        enableVolumeIndication(0, 0, false);
    }

    public void setImageTrackOptions(ImageOptions imageOptions) {
        enableImageTrack(ImageTrackBackgroundManagerKt.toImageTrackOptions(imageOptions));
    }

    public int disableSimulcast() {
        return this.setDualStreamMode(Constants.SimulcastStreamMode.DISABLE_SIMULCAST_STREAM, null);
    }

    /**
     * Switches the output to a still image and stops the camera preview; startPreview reverses
     * both steps.
     */
    public void enableImageTrack(ImageTrackOptions imageTrackOptions) {
        engine.enableVideoImageSource(true, imageTrackOptions);
        engine.stopPreview();
    }

    /**
     * Also runs when the FaceUnity stream's last subscriber disposes.
     */
    public void resetFaceDetection() {
        this.faceDetectionEnabled = false;
        if (this.engine != null) {
            this.engine.enableFaceDetection(false);
        }
    }

    public void startPreview() {
        this.engine.startPreview();
        this.engine.enableVideoImageSource(false, null);
    }

    public void resumeAudio() {
        if (this.engine != null) {
            this.engine.enableAudio();
        }
    }

    public void enableAudio() {
        resumeAudio();
    }

    public void disableAudio() {
        disableAudioEngine();
    }

    public void stopVideoPreProcessing() {
        BroadcastUtils.verboseWithTag(TAG, "Stop video pre processing");
        this.frameObserver.unregisterObserver(PixelationFrameObserver.INSTANCE);
    }

    /**
     * The engine returning 0 counts as success. The log word is "enable" for a positive interval
     * and "disable" otherwise, with "d." appended on success.
     */
    public void enableVolumeIndication(int intervalInMS, int smooth, boolean reportVad) {
        String enableString = intervalInMS > 0 ? "enable" : "disable";
        if (this.engine != null) {
            if (this.engine.enableAudioVolumeIndication(intervalInMS, smooth, reportVad) == 0) {
                BroadcastUtils.debugWithTag(TAG, "Audio Volume Indication " + enableString + "d.");
            } else {
                BroadcastUtils.errorWithTag(TAG, "Failed to " + enableString + " Audio Volume Indication!");
            }
        } else {
            BroadcastUtils.warnWithTag(TAG, "Trying to " + enableString + "  Audio Volume Indication on a Null Engine!");
        }
    }

    /**
     * After the engine switches, flips the index between 1 and 0 and passes the new direction to
     * the composite's observers. The index is then saved to preferences unless a destroy cleared
     * the context.
     */
    public void switchCamera() {
        this.engine.switchCamera();
        this.cameraIndex = this.cameraIndex == 1 ? 0 : 1;
        this.cameraConfiguration.cameraDirection = this.cameraIndex == 1 ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT : CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR;

        this.frameObserver.onCameraChange(this.cameraConfiguration);
        if (this.context != null) {
            BroadcastUtils.saveCameraIndex(this.context, this.cameraIndex);
        }
    }

    /**
     * The low stream takes the parsed config's dimensions, bitrate and frame rate. Returns the
     * engine's result.
     */
    public int setSimulcastConfig(@Nullable String jsonConfig) {
        VideoEncoderConfiguration config = VideoEncoderConfig.createAgoraVideoEncoderConfig(jsonConfig);
        SimulcastStreamConfig simulcastStreamConfig = new SimulcastStreamConfig(config.dimensions, config.bitrate, config.frameRate);
        return this.setDualStreamMode(Constants.SimulcastStreamMode.ENABLE_SIMULCAST_STREAM, simulcastStreamConfig);
    }

    public Completable getEngineObservable() {
        return this.engineObservable;
    }

    public Flowable getFaceUnityFlowable() {
        return this.faceUnityFlowable;
    }

    /**
     * Remote stream types as the engine numbers them: HIGH is 0 and LOW is 1. getValue throws on
     * null.
     */
    public enum StreamType {
        HIGH(0), LOW(1);

        private final int value;

        StreamType(int value) {
            this.value = value;
        }

        public static int getValue(StreamType streamType) {
            return streamType.value;
        }
    }

    String getAppId() {
        return appId;
    }

    /**
     * Takes an existing engine instead of creating one, so engineError stays null.
     */
    public VideoStreamer(@NonNull Context context, @NonNull RtcEngine rtcEngine, String appId) {
        this.configureEngine(context, rtcEngine);
        this.appId = appId;
    }
}
