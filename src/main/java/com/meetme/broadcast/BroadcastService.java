/*
 * Hosts a single VideoStreamer and a StreamingViewModel as an Android bound service, and hands
 * this instance to clients through ServiceBinder. Each bind or rebind reads an app id and a region
 * bitmask from the intent and creates or replaces the streamer to match. onCreate subscribes to
 * the view model's active state, which starts the service when active and stops it after two idle
 * seconds. Engine callbacks reach EngineListener and client handlers through one shared
 * EventHandlerRegistry. MessageReceiver relays interaction broadcasts tagged with the current
 * channel name, and moveToBackground/moveToForeground pause or resume the stream around a
 * foreground notification.
 */
package com.meetme.broadcast;

import static com.meetme.broadcast.BroadcastUtils.debugEnabled;
import static com.meetme.broadcast.BroadcastUtils.debugWithTag;
import static com.meetme.broadcast.BroadcastUtils.fileLogging;
import static com.meetme.broadcast.BroadcastUtils.verboseEnabled;
import static com.meetme.broadcast.BroadcastUtils.verboseWithTag;
import static com.meetme.broadcast.BroadcastUtils.warn;
import static com.meetme.broadcast.BroadcastUtils.warnWithTag;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.meetme.broadcast.event.VideoEvents;
import com.meetme.broadcast.service.StreamBackgroundManager;
import com.meetme.broadcast.service.StreamingViewModel;
import com.meetme.broadcast.util.Region;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.internal.RtcEngineImpl;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.disposables.CompositeDisposable;
import androidx.core.content.ContextCompat;
import unnamed.EventHandlerRegistry;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

/**
 * Service wrapper for {@link VideoStreamer}.
 * <p>
 * Provides access to {@link StreamingViewModel}.
 * <p>
 * Creates {@link MessageReceiver} to forward interaction messages.
 *
 * @see StreamingViewModel
 * @see VideoStreamer
 * @see MessageReceiver
 * @see BroadcastVideoReceiver
 */
public class BroadcastService extends Service {

    private static final String logTag = BroadcastService.class.getSimpleName();

    /**
     * Resource id reused as the foreground notification id by every startForeground call and
     * returned to callers of moveToBackground.
     */
    public static final int foregroundNotificationId = R.id.broadcast_service_foreground_notification_id;

    private final IBinder binder = new ServiceBinder();
    private MessageReceiver messageReceiver;
    private StreamingViewModel viewModel;
    /**
     * Set only at the end of onDestroy, so isDestroyed lets holders of the binder detect a dead
     * instance.
     */
    private boolean destroyed = false;
    /**
     * Raised by onBind and onRebind and lowered by onUnbind; it is only logged and does not
     * control the lifecycle.
     */
    private int bindCount = 0;
    /**
     * Assigned only on the debug path of createStreamer and unregistered in onDestroy.
     */
    private BroadcastReceiver mockReceiver;
    /**
     * Holds the VideoEvents object and the view model subscriptions made in onCreate, so one
     * dispose in onDestroy releases them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Passed to the streamer as its engine handler, so EngineListener and any handler added later
     * by clients receive the same callbacks.
     */
    private final EventHandlerRegistry eventHandlers = new EventHandlerRegistry();
    /**
     * Null until the first bind; replaced whenever a bind arrives with a different app id.
     */
    private VideoStreamer streamer;

    public static Intent newIntent(Context context) {
        return new Intent(context, BroadcastService.class);
    }

    public static Intent newIntentForAppId(Context context, String appId) {
        return newIntentForRegions(context, appId, Region.GLOBAL);
    }

    /**
     * Regions travel as one int built by Region.toBits; getRegions decodes it with
     * Region.valuesOf, using 0 when the extra is absent.
     */
    public static Intent newIntentForRegions(Context context, String appId, Region... regions) {
        Intent intent = newIntent(context);
        intent.putExtra("agoraAppId", appId);
        intent.putExtra("agoraRegions", Region.toBits(regions));
        return intent;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * The action matches MessageReceiver's filter, so these intents are relayed with the channel
     * name attached.
     */
    static Intent createInteractionIntent(int message) {
        Intent intent = new Intent("com.meetme.broadcast.BroadcastService.ACTION_BROADCAST_INTERACTION");
        intent.putExtra("com.meetme.broadcast.BroadcastVideoReceiver.MESSAGE", message);
        return intent;
    }

    /**
     * Requires a streamer from an earlier bind because it is dereferenced without a check. On API
     * 34 and later without the data-sync permission, the service does not enter the foreground,
     * but the manager is still told and the id is still returned.
     */
    public int moveToBackground(StreamBackgroundManager notifactList) {
        streamer.pauseBroadcast();
        // The type is only passed on the API 34 branch; older releases use the two-argument
        // startForeground.
        int foregroundServiceType = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || ContextCompat.checkSelfPermission(this, "android.permission.FOREGROUND_SERVICE_DATA_SYNC") == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(foregroundNotificationId, notifactList.createForegroundNotification(getApplicationContext()), foregroundServiceType);
            } else {
                startForeground(foregroundNotificationId, notifactList.createForegroundNotification(getApplicationContext()));
            }
        } else {
            warn("onStreamEnteredBackground: FOREGROUND_SERVICE_DATA_SYNC permission is not granted. Not starting foreground service for StreamBackground notifications.");
        }
        notifactList.onEnteredBackground(streamer);
        return foregroundNotificationId;
    }

    /**
     * Removes the notification before resuming, then disposes the manager once it has been told
     * about the foreground change.
     */
    public void moveToForeground(StreamBackgroundManager notifactList) {
        stopForeground(true);

        streamer.resumeBroadcast();
        notifactList.onEnteredForeground(streamer);
        notifactList.dispose();
    }

    /**
     * With file logging and verbose output on, the handler is wrapped, the regions argument is
     * ignored, and a MockReceiver listens for local MOCK broadcasts that feed the same handler.
     */
    private VideoStreamer createStreamer(Context context, IRtcEngineEventHandler handler, String appId, Region... regions) {
        if (fileLogging && verboseEnabled) {
            RtcEngineImpl.initializeNativeLibs();
            VideoStreamer videoStreamer = new VideoStreamer(this, new EventHandlerWrapper(handler), appId);
            IntentFilter filter = new IntentFilter("com.meetme.intent.action.MOCK");
            mockReceiver = new EventHandlerWrapper.MockReceiver(handler);
            LocalBroadcastManager.getInstance(context).registerReceiver(mockReceiver, filter);
            return videoStreamer;
        } else {
            return new VideoStreamer(context, handler, appId, regions);
        }
    }

    private String getAppId(Intent intent) {
        String appId = intent.getStringExtra("agoraAppId");
        // A missing extra falls back to the placeholder id, so a plain newIntent bind still yields
        // a non-null id for the comparison in setupStreamer.
        return appId == null ? "YOUR_AGORA_APP_ID" : appId;
    }

    private Region[] getRegions(Intent intent) {
        return Region.valuesOf(intent.getIntExtra("agoraRegions", 0));
    }

    /**
     * Runs on every bind and rebind. A matching app id reuses the streamer, and a different one
     * leaves the old channel first. If engine creation fails, the error goes to the view model,
     * the service stops, and the method returns before the receiver is registered.
     */
    private void setupStreamer(String appId, Region... regions) {
        if (streamer != null && !streamer.getAppId().equals(appId)) {
            verboseWithTag(logTag, "Destroying instance of VideoStreamer with app id: " + streamer.getAppId());
            streamer.leaveChannel(true);
            streamer = null;
        }
        if (streamer == null) {
            verboseWithTag(logTag, "Creating VideoStreamer object with app id '" + appId + "' and regions " + Arrays.asList(regions));
            streamer = createStreamer(getApplicationContext(), eventHandlers, appId, regions);
            if (!streamer.isEngineCreated()) {
                warnWithTag(logTag, "RtcEngine failed to initialized");
                viewModel.onEngineError(streamer.engineError);
                stopSelf();
                return;
            }
        }
        if (messageReceiver == null) {
            verboseWithTag(logTag, "Creating and registering MessageReceiver object");
            messageReceiver = new MessageReceiver();
            // Releases newer than S_V2 require an explicit export flag when registering a receiver
            // at runtime, so only that branch passes RECEIVER_EXPORTED.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                registerReceiver(messageReceiver, new IntentFilter("com.meetme.broadcast.BroadcastService.ACTION_BROADCAST_INTERACTION"));
            } else {
                registerReceiver(messageReceiver, new IntentFilter("com.meetme.broadcast.BroadcastService.ACTION_BROADCAST_INTERACTION"), Context.RECEIVER_EXPORTED);
            }
        }
    }

    // An active state passes at once; an inactive state is held back for two seconds.
    private static ObservableSource<Long> debounceFor(Boolean b) {
        // With debounce, an empty source lets the item through at once, while a timer holds it
        // back. For example, false followed by true one second later drops the false, so the
        // service is not stopped.
        return b ? Observable.empty() : Observable.timer(2, TimeUnit.SECONDS);
    }

    public VideoStreamer getStreamer() {
        return streamer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        bindCount++;
        debugWithTag(logTag, "onBind (" + bindCount + "): " + intent.toUri(0));
        setupStreamer(getAppId(intent), getRegions(intent));
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        bindCount++;
        debugWithTag(logTag, "onRebind (" + bindCount + "): " + intent.toUri(0));
        setupStreamer(getAppId(intent), getRegions(intent));
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        bindCount--;
        debugWithTag(logTag, "onUnbind (" + bindCount + "): " + intent.toUri(0));
        // Returning true makes the system call onRebind for later clients, which is why onRebind
        // repeats the streamer setup.
        return true;
    }

    @Override
    public void onCreate() {
        verboseWithTag(logTag, "onCreate");
        // The view model and EngineListener exist before any bind, so setupStreamer can report
        // engine errors and the listener is registered before the streamer is built. The
        // active-state chain subscribes on io but delivers on the main thread, where the start and
        // stop calls run.
        super.onCreate();
        VideoEvents events = new VideoEvents(this, debugEnabled);
        viewModel = new StreamingViewModel(this, events, debugEnabled);
        eventHandlers.addHandler(new EngineListener());
        disposables.addAll(events, viewModel.getLocalUserId().subscribe(), viewModel.isActive().debounce(BroadcastService::debounceFor).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onActiveChanged));
    }

    /**
     * startService marks the service as started so it outlives unbinding clients. stopSelf lets
     * the service end once the last client unbinds.
     */
    private void onActiveChanged(Boolean active) {
        if (active) {
            verboseWithTag(logTag, "ViewModel is active: starting service to keep it alive.");
            startService(newIntent(this));
        } else {
            verboseWithTag(logTag, "ViewModel is inactive: allowing service to die with bindings.");
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        verboseWithTag(logTag, "onDestroy");
        super.onDestroy();
        // The check uses only verboseEnabled, so it relies on mockReceiver being null when the
        // debug path was not taken.
        if (verboseEnabled && mockReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mockReceiver);
            mockReceiver = null;
        }
        stopForeground(true);
        destroyed = true;
        // Handlers are cleared only after leaving the channel, so callbacks raised while leaving
        // still reach them.
        if (streamer != null) {
            streamer.leaveChannel(true);
            eventHandlers.clear();
        }
        viewModel.clear();
        if (messageReceiver != null) {
            // Any exception from unregistering is swallowed so that the rest of the teardown still
            // runs.
            try {
                unregisterReceiver(messageReceiver);
            } catch (Exception ignored) {
            }
        }
        this.disposables.dispose();
    }

    public StreamingViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        verboseWithTag(logTag, "onStartCommand");
        // Each start, including the one from onActiveChanged, drops any foreground notification.
        // START_STICKY asks the system to recreate the service if its process is killed.
        stopForeground(true);
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        verboseWithTag(logTag, "onTaskRemoved");
        // When the user removes the task during a stream, a stop message carrying the channel name
        // is sent before the service stops. Without a streamer, nothing happens.
        if (streamer != null) {
            sendBroadcast(BroadcastVideoReceiver.createMessageIntent(BroadcastVideoReceiver.MESSAGE_STOP_BROADCAST).putExtra("com.meetme.broadcast.BroadcastVideoReceiver.CHANNEL_NAME", streamer.getChannelName()));
            stopForeground(true);
            stopSelf();
        }
    }

    public void addEventHandler(IRtcEngineEventHandler handler) {
        eventHandlers.addHandler(handler);
    }

    public void removeEventHandler(IRtcEngineEventHandler handler) {
        eventHandlers.removeHandler(handler);
    }

    static String getTag() {
        return logTag;
    }

    /**
     * Reuses the received intent and gives it the BroadcastVideoReceiver action, the channel name
     * and this package, so the relayed copy stays inside the app. Messages that arrive while there
     * is no streamer are dropped.
     */
    public final class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.meetme.broadcast.BroadcastService.ACTION_BROADCAST_INTERACTION".equals(intent.getAction())) {
                int message = intent.getIntExtra("com.meetme.broadcast.BroadcastVideoReceiver.MESSAGE", BroadcastVideoReceiver.MESSAGE_UNKNOWN);
                verboseWithTag(logTag, "Received message " + message);
                if (streamer != null) {
                    intent.setAction("com.meetme.broadcast.BroadcastVideoReceiver.ACTION_BROADCAST_INTERACTION");
                    intent.putExtra("com.meetme.broadcast.BroadcastVideoReceiver.CHANNEL_NAME", streamer.getChannelName());
                    intent.setPackage(context.getPackageName());
                    sendBroadcast(intent);
                    // Only these two messages end the service. Other messages are relayed without
                    // changing the lifecycle.
                    if (message == BroadcastVideoReceiver.MESSAGE_STREAM_ENDED || message == BroadcastVideoReceiver.MESSAGE_STOP_BROADCAST) {
                        stopForeground(true);
                        stopSelf();
                    }

                }
            }
        }
    }

    /**
     * Registered in onCreate as the service's own subscriber to engine events, alongside any
     * client handlers.
     */
    private class EngineListener extends IRtcEngineEventHandler {

        @Override
        public void onUserOffline(int uid, int reason) {
            // The broadcast is sent only while the registry still holds handlers, so callbacks
            // that arrive after onDestroy clears it are ignored. The same check applies to
            // onConnectionLost.
            if (eventHandlers.hasHandlers() && uid == 1) {
                sendBroadcast(BroadcastService.createInteractionIntent(3));
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {

        }

        @Override
        public void onConnectionLost() {
            if (eventHandlers.hasHandlers()) {
                sendBroadcast(BroadcastService.createInteractionIntent(3));
            }
        }


        @Override
        public void onFirstLocalVideoFrame(Constants.VideoSourceType source, int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(source, width, height, elapsed);
            // Both the first local frame and the first remote frame report to the view model
            // through the same call.
            viewModel.firstVideoFrameReceived();
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            viewModel.firstVideoFrameReceived();
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            // Remote audio for uid 1 is unmuted once its first video frame has been decoded.
            if (uid == 1) {
                streamer.muteRemoteAudio(uid, false);
            }
        }
    }

    /**
     * Gives clients in the same process direct access to this service instance, and from it the
     * streamer and view model getters.
     */
    public class ServiceBinder extends Binder {

        public BroadcastService getService() {
            return BroadcastService.this;
        }
    }
}
