/*
 * Base activity that ties each screen's lifecycle to shared app-wide state. onStart binds the chat
 * service, registers receivers for relogin, new messages, user refresh, re-login, upload failure
 * and screen on/off, and fetches unread chat counts; onStop unbinds and unregisters all of them.
 * onResume and onPause toggle the session flag, cancel or schedule the close task, record the
 * pause time and register or unregister the connectivity receiver. That receiver drives the
 * no-internet warning hooks, the connectivity listeners and a chat-service update broadcast. The
 * static lastTimePaused and lastConnectivityType, plus NetworkUtils.pending and enabled, are
 * shared across all activities; pending stops a second error dialog from opening. Subclasses
 * change behavior by overriding hook methods with fixed defaults, and Rx subscriptions made
 * through observe are disposed in onDestroy.
 */
package com.belranix.android.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.flurv.android.R;
import com.perimeterx.msdk.PXManager;
import com.belranix.android.BaseConstants;
import com.belranix.android.activities.registrationflow.BasePreRegistrationActivity;
import com.belranix.android.activities.registrationflow.CaptchaWebActivity;
import com.belranix.android.asynctasks.BaseAsyncTaskCaller;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.api.ChatGetService;
import com.belranix.android.connector.pictureupload.PictureUploadService;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.emojitextview.EmojiTextView;
import com.belranix.android.listeners.NewChatMessagesListener;
import com.belranix.android.receivers.NewChatMessagesBroadcastReceiver;
import com.belranix.android.services.BackgroundChatSendingService;
import com.belranix.android.services.ChatService;
import com.belranix.android.services.DataMessageService;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.AppUtils;
import com.belranix.android.utils.ConnectionErrorType;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.connectivity.ConnectivityListener;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.permissions.PermissionUtils;
import com.belranix.android.utils.wrappers.CrashReporter;
import com.belranix.android.widgets.ErrorDialog;
import com.belranix.android.widgets.NoInternetDialog;
import com.belranix.android.widgets.NoServerDialog;
import com.twinprime.TwinPrimeSDK.TwinPrimeSDK;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.AppConfig;
import unnamed.BitmapMemoryCache;
import unnamed.ChatRequestsCache;
import unnamed.NetworkUtils;
import unnamed.DebugLogger;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.RxSource;

@SuppressLint("Registered")
public class GenericActivity extends AppCompatActivity implements NewChatMessagesListener, BaseAsyncTaskCaller {
    private static final String CRASHLYTICS_KEY_ACTIVITY = "activity";
    /**
     * The exit gap is measured against lastTimeBackPressed: a second press 3,999 ms after the
     * first exits the app, while one at 4,000 ms only shows the hint again and restarts the
     * window.
     */
    private static final long DOUBLE_BACK_THRESHHOLD = 4000;//milliseconds
    /**
     * Evaluates to 5,000 ms when DEBUG_TEST_POPUPS is set and to 2 * 60 * 1000 = 120,000 ms
     * otherwise.
     */
    public static final long APP_RESUME_DETECTED_INTERVAL = Constants.DEBUG_TEST_POPUPS ? 5000 : 2 * 60 * 1000;

    /**
     * Created lazily by showNoInternetDialog and showNoServerDialog, then dismissed and set to
     * null in onStop, so the next show builds a new dialog.
     */
    protected NoInternetDialog noInternetDialog;
    protected NoServerDialog noServerDialog;
    /**
     * Dismissed in onDestroy if it is still showing.
     */
    protected Dialog mSafetyTipsDialog;

    /**
     * Static, so every activity shares it. It is written in onPause when shouldTrackLastTimePaused
     * returns true, and it stays 0 until the first tracked pause.
     */
    private static long lastTimePaused = 0;
    /**
     * Static last mobile or Wi-Fi network type. It is null until the first such connectivity
     * broadcast, which only records the type and sends nothing.
     */
    private static Integer lastConnectivityType = null;

    /**
     * Assigned in onCreate. downloadNewMessages dereferences it, so that method must not run
     * before onCreate.
     */
    private ChatGetService chatGetService;

    public static long getLastTimePaused() {
        return lastTimePaused;
    }

    /**
     * Set to true in onCreate and false in onDestroy; pause and resume do not change it.
     */
    private boolean isActive = false;

    /**
     * Static, so it keeps no reference to the activity. It refreshes the current user on each
     * REFRESH_USER broadcast received between onStart and onStop.
     */
    private static class UserRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            UserService.refreshCurrentUser(context);
        }
    };

    /**
     * Inner class used as reLoggedInReceiver for RE_LOGGED_IN, so every re-login broadcast reruns
     * downloadNewMessages on this activity.
     */
    private class ChatMessagesReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            downloadNewMessages();
        }
    };

    /**
     * Shows a long toast using this activity's strings when a picture upload fails. It is
     * registered only between onStart and onStop.
     */
    private final BroadcastReceiver imageUploadFailed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, GenericActivity.this.getString(R.string.image_upload_failed_try_again), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Called by notifyConnectivityListeners on each CONNECTIVITY_ACTION broadcast while the
     * receiver is registered (onResume to onPause). Nothing removes duplicates, so a listener
     * added twice is notified twice.
     */
    private final List<ConnectivityListener> connectivityListeners = new LinkedList<>();

    /**
     * Hook read by both handleChatBinding and unbindServices. Returning false skips both the bind
     * in onStart and the unbind in onStop, so an override must return the same value every time.
     */
    public boolean bindChatService() {
        return true;
    }

    /**
     * Holds every subscription made through bind and observe until onDestroy disposes it. After
     * that, RxJava's CompositeDisposable disposes any newly added item at once.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    public void bind(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * Hook read by restartAppIfNotLoggedIn; by default it is true exactly when no user is logged
     * in.
     */
    protected boolean checkShouldRestartTheApp() {
        return !LoginManager.isLoggedIn();
    }

    protected void restartAppIfNotLoggedIn() {
        // checkShouldRestartTheApp is evaluated twice, once for this log and once for the decision
        // below.
        DebugLogger.log("skoutcommon", "Should restart app: " + checkShouldRestartTheApp());
        if (checkShouldRestartTheApp()) {
            DebugLogger.log("skoutcommon", "FindFlirts onResume(): restarting app!");
            BelranixApp.restartWithBelranix(this);
        }
    }

    /**
     * Both callbacks are empty and the binder is never stored. With BIND_AUTO_CREATE, the binding
     * keeps ChatService created while it is bound.
     */
    private final ServiceConnection chatServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            //do nothing
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            //do nothing
        }
    };

    public void addConnectivityListener(ConnectivityListener listener) {
        connectivityListeners.add(listener);
    }

    /**
     * Runs from onStart and from ScreenReceiver on screen-on: first the chat binding, then the
     * location permission check.
     */
    private void bindServices() {
        handleChatBinding();
        handleLocationBinding();
    }
    /**
     * maxWidth is a dimension resource id, converted to pixels here. Example: a 1440 px screen
     * with a 1000 px dimension gives (1440 - 1000) / 2 = 220 px on each side, while a 900 px
     * screen gives 0. Top and bottom padding are always reset to 0.
     */
    public static void adjustContentPadding (Activity activity, int resId, int maxWidth) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int padding = 0;
        if ((screenWidth > (padding = activity.getResources().getDimensionPixelSize(maxWidth)))) {
            padding = (screenWidth - padding) / 2;
        } else {
            padding = 0;
        }

        View view = activity.findViewById(resId);
        if (view != null) {
            view.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Example: with a 1000 px dimension, a 1440 px screen sets the width to 1000 px and an 800 px
     * screen sets MATCH_PARENT. The view must already have layout params, because they are read
     * and changed in place.
     */
    public static void adjustContentWidth (Activity activity, int resId, int maxWidth) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (screenWidth > (width = activity.getResources().getDimensionPixelSize(maxWidth))) {
            //keep targeted width.
        } else {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        View view = activity.findViewById(resId);
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    /**
     * Instance shortcut that passes this activity to the static version.
     */
    public void adjustContentPadding (int resId, int maxWidth) {
        adjustContentPadding(this, resId, maxWidth);
    }

    public void adjustContentWidth (int resId, int maxWidth) {
        adjustContentWidth(this, resId, maxWidth);
    }

    /**
     * Sets all four paddings to 0, which undoes adjustContentPadding.
     */
    public void resetContentPadding (int resId) {
        int padding = 0;
        View view = findViewById(resId);
        if (view != null) {
            view.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * With BIND_AUTO_CREATE the service is created if it is not already running. The connection
     * object is the same one unbindServices later releases.
     */
    private void handleChatBinding() {
        if (!bindChatService()) {
            return;
        }

        Intent chatService = new Intent(this, ChatService.class);
        bindService(chatService, chatServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * info must be non-null because its type is read at once. Example: Wi-Fi followed by mobile
     * sends one CHAT_SERVICE_UPDATE_REQUIRED broadcast; a repeated Wi-Fi does nothing; other
     * network types are neither recorded nor broadcast.
     */
    private void handleConnectivityTypeChange(NetworkInfo info) {
        // Ask the chat service to update (only for mobile or Wifi connections) if the connectivity type changed
        if (info.getType() == ConnectivityManager.TYPE_MOBILE || info.getType() == ConnectivityManager.TYPE_WIFI) {
            if (lastConnectivityType == null) {
                lastConnectivityType = info.getType();
            } else if (!lastConnectivityType.equals(info.getType())) {
                lastConnectivityType = info.getType();
                DebugLogger.log("belranix_longpolling", "connectivity changed!!: " + info.getType());
                BelranixApp.getInstance().sendBroadcast(new Intent("com.belranix.android.CHAT_SERVICE_UPDATE_REQUIRED"));
            }
        }
    }

    /**
     * Requests the permission only if fine location is missing, the subclass asks for it (the
     * default is false) and requestLocationPermission returns true. After a later grant this runs
     * again, finds the permission present and does nothing.
     */
    private void handleLocationBinding() {
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION) && shouldRequestLocationPermission() && PermissionUtils.requestLocationPermission(this)) {
            onLocationPermissionRequested();
        }
    }

    /**
     * Starts the SDK at most while its started flag is false and AppConfig enables it, and passes
     * the application instance.
     */
    private void initializeTwinPrime() {
        if (AppConfig.getInstance().isTwinPrimeEnabled() && !TwinPrimeSDK.started) {
            new TwinPrimeSDK(BelranixApp.getInstance(), Constants.TWIN_PRIME_KEY);
        }
    }

    /**
     * Dismisses only when this activity is not finishing and the dialog is showing. It clears
     * NetworkUtils.pending in every case, even for a null dialog, which lets showDialog open a
     * dialog again in any activity.
     */
    protected void dismissDialog(ErrorDialog dialog) {
        if (!isFinishing()) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        NetworkUtils.pending = false;
    }

    /**
     * Runs only while logged in and while the app is active. The unread-count fetch runs first;
     * the chat-request fetch runs only when connected, with arguments 0 and 5. Both run on the io
     * scheduler and deliver on the main thread, with no fixed order between their callbacks.
     */
    public void downloadNewMessages() {
        DebugLogger.log("chatnewmessages", "getting'em: " + BelranixApp.isAppActive());
        if (LoginManager.isLoggedIn() && BelranixApp.isAppActive()) {
            observe(chatGetService.getNewMessagesRx(), result -> {
                for (BaseMessagesCache.ConversationCount conversation : result) {
                    if (Constants.DEBUG_LOG) {
                        DebugLogger.log("chatnewmessages", "userId: " + conversation.userId + " count: " + conversation.count);
                    }
                    // Stores each conversation's unread count in the shared cache; the total read
                    // below comes from these entries.
                    BaseMessagesCache.getInstance().setUnreadCount((Long) conversation.userId, (Integer) conversation.count);
                }

                if (Constants.DEBUG_LOG) {
                    DebugLogger.log("chatnewmessages", "TOTAL: " + BaseMessagesCache.getInstance().getTotalUnreadCount());
                }

                // The guard at the top of this method reads isAppActive, so this call decides
                // whether later triggers download again.
                BelranixApp.markAppInactive();
                updateChatBackground();
            });

            if (NetworkUtils.isConnected()) {
                // refresh the pending chat requests
                observe(chatGetService.getChatRequestMessagesRx(0, 5), chatConversations -> {
                    // An empty result leaves the cache untouched, but the counters and ChatService
                    // are still refreshed below. markComplete runs only once the server reports no
                    // more pages.
                    if (!chatConversations.isEmpty()) {
                        ChatRequestsCache.getInstance().addAllUsers(chatConversations);
                        ChatRequestsCache.getInstance().setPendingCount(chatConversations.getTotalCountOnServer());
                        if (!chatConversations.hasMore()) {
                            ChatRequestsCache.getInstance().markComplete();
                        }
                    }

                    updateChatBackground();
                    ChatService.refresh(BelranixApp.getAppContext());
                });
            }
        }
    }

    /**
     * Starts the manifest parent activity, or AppUtils' default intent when there is none, then
     * finishes this one. It returns true on every path.
     */
    protected boolean handleLastActivity() {
        Intent intent = NavUtils.getParentActivityIntent(this);
        if (intent == null) {
            // just use the default
            intent = AppUtils.getDefaultIntent(this);
        }
        startActivity(intent);
        finish();

        return true;
    }

    public boolean isActive() {
        return isActive;
    }

    protected boolean isLoggedIn() {
        return LoginManager.isLoggedIn();
    }

    /**
     * The quickExit extra defaults to false. When set, back() on the last screen exits on the
     * first press.
     */
    public boolean isQuickExit() {
        return getIntent() != null && getIntent().getBooleanExtra("quickExit", false);
    }

    /**
     * Converts the RxSource with toRx and reuses the Observable overload.
     */
    protected <T> void observe(RxSource<T> observable, Consumer<T> success) {
        observe(observable.toRx(), success);
    }

    /**
     * Subscribes on the io scheduler, delivers on the main thread and stores the subscription, so
     * onDestroy cancels it. Only a success consumer is passed.
     */
    protected <T> void observe(io.reactivex.Observable<T> observable, Consumer<T> success) {
        mCompositeDisposable.add(observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success));
    }

    /**
     * back() in this class returns true on every path, so super runs only when a subclass override
     * returns false.
     */
    @Override
    public void onBackPressed() {
        if (!back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        DebugLogger.log("skoutbulk", this.getClass().getName() + " onCreate()");

        if (BaseConstants.isDebug()) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        }

        CrashReporter.setCustomKey(CRASHLYTICS_KEY_ACTIVITY, this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        isActive = true;

        //remove the window background
        getWindow().setBackgroundDrawable(null);

        if (Constants.DEBUG_LOG) {
            updateLanguage();
        }

        initializeTwinPrime();

        // Must be set before onStart, because onStart calls downloadNewMessages, which uses this
        // service.
        chatGetService = DependencyRegistry.getInstance().getChatGetService();
    }

    @Override
    protected void onDestroy() {
        // Release custom dialogs
        this.noInternetDialog = null;
        this.noServerDialog = null;

        DebugLogger.log("skoutbulk", this.getClass().getName() + " onDestroy()");
        isActive = false;

        if (Constants.DEBUG_LOG) {
            DebugLogger.log("AdWhirlFeature", this.getClass().getName() + " onDestroy(), setting isActive = false");
        }

        if (mSafetyTipsDialog != null && mSafetyTipsDialog.isShowing()) {
            mSafetyTipsDialog.dismiss();
        }

        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH && isSearchKeyEnabled()) {
            startActivity(new Intent(this, FindByBelranixID.class));
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BitmapMemoryCache.getInstance().clear();
    }

    @Override
    public void onNewMessageReceived() {
        updateChatBackground();
    }

    @Override
    protected void onPause() {
        DebugLogger.log("skoutactivity", this.getClass().getSimpleName() + " onPause()");
        super.onPause();

        BelranixApp.setSessionFlag(false);

        try {
            this.unregisterReceiver(connectionStateReceiver);
        } catch (IllegalArgumentException e) {
            //was already unregistered
        }

        if (shouldTrackLastTimePaused()) {
            lastTimePaused = System.currentTimeMillis();
        }

        BelranixApp.scheduleCloseTask();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //update up as needed
        updateActionBarHomeButton();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 221) {
            DebugLogger.log("skoutpermissions", "receiving onRequestPermissionResult!");
            if (PermissionUtils.allResultsGranted(grantResults)) {
                List<String> permissionsRequested = Arrays.asList(permissions);
                if (permissionsRequested.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    DebugLogger.log("skoutpermissions", "LOCATION PERMISSION HAS BEEN GRANTED");
                    handleLocationBinding();
                }
            } else {
                DebugLogger.log("skoutpermissions", "LOCATION PERMISSION WAS DENIED");
                PermissionUtils.saveLocationPermissionDenied();

            }
        }
    }

    @Override
    protected void onResume() {
        DebugLogger.log("skoutpx", "vid: " + PXManager.getInstance().getVid());

        DebugLogger.log("skoutactivity", this.getClass().getSimpleName() + " onResume()");

        BelranixApp.setSessionFlag(true);
        CrashReporter.setCustomKey(CRASHLYTICS_KEY_ACTIVITY, this.getClass().getSimpleName());
        super.onResume();
        BelranixApp.cancelCloseTask();

        // The Belranix class skips both the resume hook and the data sync. An intent carrying
        // PARAM_PUSH_ID skips the sync once; removing the extra makes the next resume with the
        // same intent sync.
        if (!Belranix.class.equals(this.getClass())) {
            DependencyRegistry.getInstance().getFcmManager().checkPlayServicesAvailability(this);

            final Intent intent = getIntent();
            if (intent != null && intent.hasExtra("PARAM_PUSH_ID")) {
                // remove the push id from the current intent
                intent.removeExtra("PARAM_PUSH_ID");
            } else if (intent != null) {
                DataMessageService.sync(this);
            }
        }


        // One receiver handles both the app's server-request change broadcast and the system
        // connectivity change.
        IntentFilter filter = new IntentFilter("com.belranix.android.CONNECTION_FROM_SERVER_REQUEST_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(connectionStateReceiver, filter);

        // make sure we didn't miss any pending purchases
        if (this.getClass() != PaymentMethods.class) {
            BelranixApp.checkPendingPurchases();
        }

        // update the connection status
        NetworkUtils.initNetworkState(this);

        UserService.doOnResumeActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLogger.log("skoutbulk", this.getClass().getName() + " onStart()");

        bindServices();

        updateChatBackground();

        IntentFilter filter = new IntentFilter("com.belranix.android.CHAT_SERVICE_TRIGGER_RELOGIN");
        this.registerReceiver(reloginReceiver, filter);

        filter = new IntentFilter("com.belranix.android.NEW_MESSAGES");
        filter.addAction("com.belranix.android.NEW_CHAT_MESSAGE_ADDED");
        this.registerReceiver(newChatMessagesReceiver, filter);

        this.registerReceiver(this.userRefreshReceiver, new IntentFilter("com.belranix.android.REFRESH_USER"));

        this.registerReceiver(this.reLoggedInReceiver, new IntentFilter("com.belranix.android.RE_LOGGED_IN"));
        this.registerReceiver(this.imageUploadFailed,
                new IntentFilter(PictureUploadService.PICTURE_UPLOAD_FAILED));

        // Screen-off unbinds and screen-on rebinds the chat service, but only while this activity
        // is started.
        IntentFilter filter2 = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter2.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter2);

        downloadNewMessages();
    }

    /**
     * Hook; returning false keeps this activity's pauses out of lastTimePaused.
     */
    protected boolean shouldTrackLastTimePaused() {
        return true;
    }

    /**
     * Called by back() just before the app exits from the last screen.
     */
    protected void onLeavingApp() {
        // For subclass conditions when leaving app
    }

    public void removeConnectivityListener(ConnectivityListener listener) {
        connectivityListeners.remove(listener);
    }

    /**
     * Called only when handleLocationBinding actually issued the permission request.
     */
    protected void onLocationPermissionRequested() {
        //subclasses can add a task to be performed when the location permission is requested
    }

    @Override
    protected void onStop() {
        DebugLogger.log("skoutbulk", this.getClass().getName() + " onStop()");
        unbindServices();
        try {
            this.unregisterReceiver(this.reloginReceiver);
            this.unregisterReceiver(this.newChatMessagesReceiver);
        } catch (IllegalArgumentException e) {
            //was already unregistered or never registered
        }

        try {
            this.unregisterReceiver(this.userRefreshReceiver);
        } catch (IllegalArgumentException e) {
        }

        try {
            this.unregisterReceiver(this.reLoggedInReceiver);
        } catch (IllegalArgumentException e) {
            //was already unregistered or never registered
        }

        try {
            this.unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException e) {
            //was already unregistered or never registered
        }

        try {
            this.unregisterReceiver(this.imageUploadFailed);
        } catch (IllegalArgumentException e) {
            //was already unregistered or never registered
        }

        super.onStop();

        // Dialogs are dismissed and dropped, so the next show builds them against a live activity.
        if (noInternetDialog != null) {
            noInternetDialog.dismiss();
            noInternetDialog = null;
        }
        if (noServerDialog != null) {
            noServerDialog.dismiss();
            noServerDialog = null;
        }

        // Both fields were nulled just above, so these calls only clear
        // NetworkUtils.pending.
        dismissDialog(noInternetDialog);
        dismissDialog(noServerDialog);
    }

    /**
     * Defaults to false, so no location prompt appears unless a subclass overrides this.
     */
    protected boolean shouldRequestLocationPermission() {
        return false;
    }

    public boolean shouldShowAdColonyForActivity() {
        return true;
    }

    /**
     * Passes the call straight to the framework's startActivityForResult, with or without options.
     */
    public void startBelranixActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void startBelranixActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        super.startActivityForResult(intent, requestCode, bundle);
    }

    private class ReloginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The context here is the activity that registered this receiver, so the class checks
            // below test that activity.
            if (LoginManager.isLoggedIn()) {
                // Restarts only while logged in, and never from the Belranix class, pre-registration,
                // HaveAccount or CaptchaWebActivity screens.
                if (!Belranix.class.equals(context.getClass()) && !(context instanceof BasePreRegistrationActivity)
                        && !(context instanceof Login) && !(context instanceof CaptchaWebActivity)) {
                    BelranixApp.restartWithBelranix(GenericActivity.this);
                }
            }
        }
    }

    /**
     * Hook called from handleConnectionRestored when the connection returns while a dialog was
     * pending or the network was marked disabled.
     */
    protected void continueAfterNoConnection() {
        // for override
    }

    /**
     * Synchronized on the dialog so concurrent callers do not show it twice. For the Belranix class
     * with Belranix.IS_BELRANIX set, the dialog is always re-shown. Other activities show it only if it
     * is not already up and TOP_ACTIVITY_CONNECTED is false, so that static flag allows one such
     * dialog across activities. When nothing is shown, a non-null listener is still attached so a
     * later OK press uses it.
     */
    private void showDialog(ErrorDialog dialog, ErrorDialog.ErrorDialogOkListener listener) {
        synchronized (dialog) {
            if (this.getClass().equals(Belranix.class) && Belranix.IS_BELRANIX) {
                if (!isFinishing()) {
                    dialog.setOkListener(listener);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog.show();
                    // pending stays true until dismissDialog clears it. Meanwhile,
                    // handleServerRequestChange takes its recovery branch.
                    NetworkUtils.pending = true;
                } else {
                    // assign the listener if there is any
                    if (listener != null) {
                        dialog.setOkListener(listener);
                    }
                }
            } else {
                if (!isFinishing() && !dialog.isShowing() && !NetworkUtils.pending) {
                    dialog.setOkListener(listener);
                    dialog.show();
                    NetworkUtils.pending = true;
                } else {
                    // assign the listener if there is any
                    if (listener != null) {
                        dialog.setOkListener(listener);
                    }
                }
            }
        }
    }

    /**
     * Built once with the first listener. Later calls reuse it, and showDialog may attach the new
     * listener.
     */
    protected void showNoInternetDialog(ErrorDialog.ErrorDialogOkListener listener) {
        if (noInternetDialog == null) {
            noInternetDialog = new NoInternetDialog(this, listener);
        }
        showDialog(noInternetDialog, listener);
    }

    /**
     * Built once with no listener, and shown with none.
     */
    protected void showNoServerDialog() {
        if (noServerDialog == null) {
            noServerDialog = new NoServerDialog(this, null);
        }
        showDialog(noServerDialog, null);
    }

    /**
     * Hook called for each connectivity change and for each server-request change that is handled.
     */
    protected void toggleNoInternetConnectionWarning() {
        // for override
    }

    /**
     * Runs only when bindChatService returns true. An unbind after the screen-off receiver has
     * already unbound throws IllegalArgumentException, which is ignored here.
     */
    private void unbindServices() {
        if (bindChatService()) {
            try {
                unbindService(chatServiceConnection);
            } catch (IllegalArgumentException e) {
                //ignore service wasn't bound
            }
        }
    }

    /**
     * Skipped when there is no support action bar; otherwise the up arrow follows
     * needsHomeAsUpEnabled.
     */
    private void updateActionBarHomeButton () {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(needsHomeAsUpEnabled());
        }
    }

    protected boolean needsHomeAsUpEnabled() {
        return true;
    }

    /**
     * Reads the cached total only and passes it to the subclass hook.
     */
    public void updateChatBackground() {
        int total = BaseMessagesCache.getInstance().getTotalUnreadCount();
        updateChatsCounters(total);
    }

    protected void updateChatsCounters(int total) {
        // used for override in subclasses
    }

    /**
     * Skipped when AppUtils.getLanguage returns null. Otherwise it lowercases the code and
     * replaces the locale in this activity's resources.
     */
    private void updateLanguage() {
        if (AppUtils.getLanguage() != null) {
            Resources res = this.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = new Locale(AppUtils.getLanguage().toLowerCase());
            res.updateConfiguration(conf, dm);
        }
    }

    /**
     * Example on the last screen: a first press at t = 10,000 shows the hint and stores the time,
     * and a second press at 12,500 is 2,500 ms later, below 4,000, so the app exits. On any other
     * screen it simply finishes. The result is always true.
     */
    public boolean back() {
        DebugLogger.log("skoutback", "back()");
        boolean consumedTheBackPress = false;

        if (isActivityLastInBackstack()) {
            // if quick exit or back pressed twice in a row, terminate app
            if (isQuickExit() || (System.currentTimeMillis() - lastTimeBackPressed) < DOUBLE_BACK_THRESHHOLD) {
                onLeavingApp();
                this.finish();
                try {
                    sendAppToBackground();
                } catch (NullPointerException ex) {
                    //if there are no open activities...
                }
            } else {
                Toast.makeText(BelranixApp.getInstance().getApplicationContext(), R.string.press_back_once_more_to_exit, Toast.LENGTH_SHORT).show();
                lastTimeBackPressed = System.currentTimeMillis();
            }

            consumedTheBackPress = true;
        }

        // if you reached this point we don't have any where to go so exit
        if (!consumedTheBackPress) {
            this.finish();
        }

        return true;
    }

    /**
     * Defaults to false, so back() by default just finishes the activity.
     */
    protected boolean isActivityLastInBackstack() {
        return false;
    }

    protected boolean isSearchKeyEnabled() {
        return true;
    }

    /**
     * finishAffinity finishes this activity and the ones below it in the task that share its
     * affinity.
     */
    private void sendAppToBackground() {
        finishAffinity();
    }

    /**
     * Replaces the title with an inflated emoji text view. Tapping the title calls back() on the
     * activity hosting the view.
     */
    public void setEmojiTitleText(String text) {
        EmojiTextView textView = (EmojiTextView) LayoutInflater.from(this).inflate(R.layout.actionbar_title_text, null);
        textView.setEmojiText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context c = view.getContext();
                if (c != null && c instanceof GenericActivity) {
                    ((GenericActivity) c).back();
                }
            }
        });
        setTitleView(textView);
    }

    public void setTitleText(int id) {
        this.setTitle(id);
    }

    /**
     * Does nothing without a support action bar. Otherwise the custom view replaces the text
     * title.
     */
    public void setTitleView(View view) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(view);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Static, with a weak reference, so this receiver holds the activity only weakly. If the
     * activity has been collected, screen broadcasts are ignored.
     */
    public static class ScreenReceiver extends BroadcastReceiver {

        private final WeakReference<GenericActivity> activityRef;

        public ScreenReceiver(GenericActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (activityRef.get() != null) {
                    activityRef.get().unbindServices();
                }
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                if (activityRef.get() != null) {
                    activityRef.get().bindServices();
                }
            }
        }
    }

    /**
     * Starts at -1, so the gap at the first press is always far above the threshold and never
     * triggers an exit.
     */
    private long lastTimeBackPressed = -1;

    /**
     * One per activity instance, registered in onStart and unregistered in onStop.
     */
    protected ScreenReceiver screenReceiver = new ScreenReceiver(this);

    private final BroadcastReceiver connectionStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // React to server request change
            if (intent.getAction().equals("com.belranix.android.CONNECTION_FROM_SERVER_REQUEST_CHANGE")) {
                try {
                    // Any exception from the cast or the handling is logged and dropped, so a bad
                    // extra cannot crash the receiver.
                    ConnectionErrorType errorType = (ConnectionErrorType) intent.getSerializableExtra("ERROR_TYPE");
                    handleServerRequestChange(errorType);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
            //React to network change
            else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // NetworkUtils is updated before the listeners are notified, so they read the new
                // state. isWifiConnected is passed as the limited flag.
                NetworkUtils.updateNetworkState(GenericActivity.this);
                notifyConnectivityListeners(NetworkUtils.isConnected(), NetworkUtils.isWifiConnected());
                // A missing EXTRA_NO_CONNECTIVITY extra counts as connected, so the
                // connectivity-type check below runs.
                boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                handleNoConnectivityChange(noConnectivity);
                if (!noConnectivity) {
                    NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    handleConnectivityTypeChange(currentNetworkInfo);
                }
            }
        }

        // Does nothing unless NetworkUtils reports connected. continueAfterNoConnection runs only
        // when a dialog was pending or the network was disabled. The dismiss clears pending, and
        // background sending is restarted.
        private void handleConnectionRestored() {
            if (NetworkUtils.isConnected()) {
                if (NetworkUtils.pending || !NetworkUtils.enabled) {
                    // show there is connection if it was not in previous
                    NetworkUtils.enabled = true;
                    continueAfterNoConnection();
                }
                NetworkUtils.enabled = true;
                dismissDialog(noInternetDialog);

                //after connection refresh, try to send new messages right after
                BackgroundChatSendingService.start(GenericActivity.this);
            }
        }

        // Both branches call the warning hook. Losing the connection marks it disabled, so the
        // next restore also calls continueAfterNoConnection.
        private void handleNoConnectivityChange(boolean noConnectivity) {
            if (noConnectivity) {
                toggleNoInternetConnectionWarning();
                NetworkUtils.enabled = false;
            } else {
                toggleNoInternetConnectionWarning();
                handleConnectionRestored();
            }
        }

        // With no dialog pending, CONNECTION_LOST and SERVER_DOWN both call the warning hook and
        // NO_ERROR is ignored. With a dialog pending, only NO_ERROR acts: it restores the
        // connection and dismisses the server dialog. A null type matches nothing.
        private void handleServerRequestChange(ConnectionErrorType errorType) {
            if (!NetworkUtils.pending) {
                if (errorType == ConnectionErrorType.CONNECTION_LOST) {
                    toggleNoInternetConnectionWarning();
                } else if (errorType == ConnectionErrorType.SERVER_DOWN) {
                    //keep same no internet connection error to keep it simple for user
                    toggleNoInternetConnectionWarning();
                }
            } else {
                if (errorType == ConnectionErrorType.NO_ERROR) {
                    handleConnectionRestored();
                    toggleNoInternetConnectionWarning();
                    dismissDialog(noServerDialog);
                }
            }
        }
    };

    /**
     * Each listener gets onConnected(limited) or onDisconnected, in the order they were added.
     */
    private void notifyConnectivityListeners(boolean connected, boolean limited) {
        DebugLogger.log("skoutconnect", "notify connectivity chage: " + connected + " " + limited);
        for (ConnectivityListener l : connectivityListeners) {
            if (connected) {
                l.onConnected(limited);
            } else {
                l.onDisconnected();
            }
        }
    }

    /**
     * These receivers are created with the activity. The inner-class ones keep a reference to it.
     */
    private final GenericActivity.ReloginReceiver reloginReceiver = new GenericActivity.ReloginReceiver();
    private final NewChatMessagesBroadcastReceiver newChatMessagesReceiver = new NewChatMessagesBroadcastReceiver(this);
    private final UserRefreshReceiver userRefreshReceiver = new UserRefreshReceiver();
    /**
     * A ChatMessagesReceiver serves as the re-login receiver, so a re-login refetches unread
     * counts and chat requests.
     */
    private final ChatMessagesReceiver reLoggedInReceiver = new ChatMessagesReceiver();
}
