package com.belranix.android.activities;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.belranix.android.BaseConstants;
import com.belranix.android.activities.registrationflow.BaseRegistrationActivity;
import com.belranix.android.activities.registrationflow.CaptchaWebActivity;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.User;
import com.belranix.android.connector.base.BaseResultArrayList;
import com.belranix.android.connector.pictureupload.PictureUploadTask;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.emojitextview.EmojiTextView;
import com.belranix.android.services.BackgroundChatSendingService;
import com.belranix.android.services.ChatService;
import com.belranix.android.services.DataMessageService;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.ConnectionErrorType;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.login.LoginManager;

import io.wondrous.sns.util.DispatchingOptionalOnBackPressedCallback;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import belranix.res.R;

import unnamed.AppUtils;
import io.reactivex.schedulers.Schedulers;
import unnamed.BitmapMemoryCache;
import com.belranix.android.connector.api.ChatGetService;
import unnamed.ChatMessagesReceiver;
import unnamed.ChatRequestsCache;
import unnamed.ConfigValues;
import unnamed.ConnectionLostDialog;
import com.belranix.android.utils.connectivity.ConnectivityListener;
import unnamed.ConnectivityDialog;
import io.reactivex.functions.Consumer;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import unnamed.ContextLifecycle;
import unnamed.CrashLogger;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MessageReceivedListener;
import unnamed.NetworkUtils;
import unnamed.NoServerView;
import io.reactivex.Observable;
import unnamed.PermissionHelper;
import io.reactivex.Single;
import com.belranix.android.base.BelranixApp;
import unnamed.BelranixLog2;

public class BaseBelranixActivity extends BaseAppActivity implements MessageReceivedListener, ContextLifecycle {
    /**
     * Minimum background gap for a return to count as an app resume: 5 s (5 × 1000 ms) when debug
     * popups are on, otherwise 2 minutes (2 × 60 × 1000 = 120000 ms).
     */
    public static final long APP_RESUME_DETECTED_INTERVAL = Constants.DEBUG_TEST_POPUPS ? 5L * 1000L : 2L * 60L * 1000L;

    /**
     * A second back press within 4000 ms of the first exits the app. A later press only shows the
     * exit toast again.
     */
    private static final long DOUBLE_BACK_THRESHHOLD = 4L * 1000L;

    /**
     * Static, so it is shared by every activity instance. It stays null until the first mobile or
     * wifi network is seen, and later holds the last such type.
     */
    private static Integer lastConnectivityType;

    /**
     * Static and shared by all activities. Only activities whose shouldTrackLastTimePaused()
     * returns true update it, in onPause.
     */
    private static long lastTimePaused;
    private static final String CRASHLYTICS_KEY_ACTIVITY = "activity";

    private ChatGetService chatGetService;

    protected Dialog mSafetyTipsDialog;
    protected ConnectionLostDialog noInternetDialog;
    protected NoServerView noServerDialog;

    /**
     * True from onCreate until onDestroy, not only while resumed.
     */
    private boolean isActive = false;

    protected static final String KEY_LOCATION_PERMISSION_RESULT_RECEIVED = "location_permission_result_received";

    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Iterated on the main thread from the connectivity receiver. Listeners must not add or remove
     * themselves from inside a callback, because the LinkedList iterator is fail-fast and would
     * throw ConcurrentModificationException.
     */
    private final List<ConnectivityListener> connectivityListeners = new LinkedList<>();

    /**
     * Starting at -1 makes the first back press always exceed the threshold, so it shows the toast
     * instead of exiting.
     */
    private long lastTimeBackPressed = -1L;

    private final BroadcastReceiver imageUploadFailed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, getString(R.string.image_upload_failed_try_again), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while this activity is
     * in the foreground.
     */
    private final BroadcastReceiver connectionStateReceiver = new BroadcastReceiver() {

        // Does nothing unless connected. continueAfterNoConnection() runs only when a connectivity
        // dialog was pending or the network was marked disabled, so subclasses resume once per
        // outage.
        private void handleConnectionRestored() {
            if( NetworkUtils.isConnected()) {
                if(!NetworkUtils.pending && NetworkUtils.enabled) {
                    // all is fine, ignore
                } else {
                    NetworkUtils.enabled = true;

                    continueAfterNoConnection();
                }

                // Set again unconditionally. dismissDialog() also clears NetworkUtils.pending,
                // even when the dialog is null.
                NetworkUtils.enabled = true;
                dismissDialog(noInternetDialog);

                // try to send any failed messages
                BackgroundChatSendingService.start(BaseBelranixActivity.this);
            }
        }

        private void handleNoInternetState(final boolean noConnectivity) {
            if ( noConnectivity) {
                toggleNoInternetConnectionWarning();

                NetworkUtils.enabled = false;
            } else {
                toggleNoInternetConnectionWarning();

                handleConnectionRestored();
            }
        }

        // With no dialog pending, only CONNECTION_LOST and SERVER_DOWN toggle the warning. While a
        // dialog is pending, only NO_ERROR acts, restoring the connection and dismissing the
        // no-server dialog. Other combinations are ignored.
        private void handleServerErrorType(ConnectionErrorType connectionErrorType) {
            if (!NetworkUtils.pending) { // no errors, ensure everything works well
                if (connectionErrorType == ConnectionErrorType.CONNECTION_LOST) {
                    toggleNoInternetConnectionWarning();
                } else if (connectionErrorType == ConnectionErrorType.SERVER_DOWN) {
                    toggleNoInternetConnectionWarning();
                }
            } else { // we have some error, try to recover from it
                if (connectionErrorType == ConnectionErrorType.NO_ERROR) {
                    handleConnectionRestored();
                    toggleNoInternetConnectionWarning();
                    dismissDialog(noServerDialog);
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.belranix.android.CONNECTION_FROM_SERVER_REQUEST_CHANGE")) {
                // A missing or unexpected extra, or any failure while handling it, is logged
                // rather than thrown out of onReceive.
                try {
                    handleServerErrorType((ConnectionErrorType) intent.getSerializableExtra("ERROR_TYPE"));
                } catch (Exception e) {
                    CrashLogger.recordException( e);
                }
            } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) { // normal connection test
                NetworkUtils.updateNetworkState(BaseBelranixActivity.this);
                BaseBelranixActivity.handleConnectivityChange(
                        BaseBelranixActivity.this,
                        NetworkUtils.isConnected(),
                        NetworkUtils.isWifiConnected());

                // A missing extra counts as connected.
                final boolean noConnectivity =
                        intent.getBooleanExtra(
                                ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                                false);

                handleNoInternetState(noConnectivity);

                NetworkInfo ni = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

                // Network info is only examined when connectivity is present.
                if(!noConnectivity) {
                    BaseBelranixActivity.handleNetworkInfo(BaseBelranixActivity.this, ni);
                }
            }
        }
    };

    static void handleScreenOn(BaseBelranixActivity baseBelranixActivity) {
        baseBelranixActivity.ensureChatServiceBound();
    }

    /**
     * Holds the activity weakly so the receiver cannot keep it alive. Screen off unbinds the chat
     * service and screen on binds it again. Intents arriving after the activity is collected are
     * dropped.
     */
    public static class ScreenStateReceiver extends BroadcastReceiver {
        private final WeakReference activityRef;
        public ScreenStateReceiver(BaseBelranixActivity activity) {
            this.activityRef = new WeakReference<>( activity);
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                if ( this.activityRef.get() != null) {
                    BaseBelranixActivity.handleScreenOff((BaseBelranixActivity) this.activityRef.get());
                }
            } else if ((intent.getAction().equals("android.intent.action.SCREEN_ON")) &&
                        this.activityRef.get() != null) {
                BaseBelranixActivity.handleScreenOn((BaseBelranixActivity) this.activityRef.get());
            }
        }
    }

    static void handleNetworkInfo(BaseBelranixActivity baseBelranixActivity, NetworkInfo ni) {
        baseBelranixActivity.handleConnectivityType(ni);
    }

    static void handleConnectivityChange(BaseBelranixActivity baseBelranixActivity, boolean isConnected, boolean isWifiConnected) {
        baseBelranixActivity.notifyConnectivityListeners(isConnected, isWifiConnected);
    }

    static void handleScreenOff(BaseBelranixActivity baseBelranixActivity) {
        baseBelranixActivity.unbindChatService();
    }

    /**
     * Binding exists only to keep ChatService running through BIND_AUTO_CREATE, so both callbacks
     * are deliberately empty.
     */
    private final ServiceConnection chatServiceConnection = new ServiceConnection() { // only keeps the chat service alive while bound
        @Override
        public void onServiceConnected( ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
        }
    };


    /**
     * One receiver per activity instance, registered in onStart and unregistered in onStop.
     */
    protected ScreenStateReceiver screenReceiver = new ScreenStateReceiver(this);

    private void ensureChatServiceBound() {
        bindChatServiceNow();
    }

    private void bindChatServiceNow() {
        // When bindChatService() returns false, both binding and unbinding are skipped, keeping
        // the two symmetric.
        if( !bindChatService()) {
            return;
        }

        bindService(new Intent(this, ChatService.class),
                chatServiceConnection,
                Context.BIND_AUTO_CREATE); // just keep it alive
    }

    /**
     * Only mobile and wifi are tracked, and other types leave the stored value untouched. The
     * first type seen is just recorded. A change, e.g. wifi to mobile, broadcasts
     * CHAT_SERVICE_UPDATE_REQUIRED, while wifi to wifi does not.
     */
    private void handleConnectivityType( final NetworkInfo ni) {
        if(ni.getType() == ConnectivityManager.TYPE_MOBILE ||
                ni.getType() == ConnectivityManager.TYPE_WIFI) {

            if(lastConnectivityType == null) {
                lastConnectivityType = new Integer( ni.getType());
            } else if(!lastConnectivityType.equals( new Integer( ni.getType()))) {
                lastConnectivityType = new Integer( ni.getType());

                // we clearly switched networks, let's update the chat service (reconnect)
                BelranixLog2.logVerbose("belranix_longpolling", "connectivity changed!!: " + ni.getType());
                BelranixApp.getInstance().sendBroadcast(new Intent("com.belranix.android.CHAT_SERVICE_UPDATE_REQUIRED"));
            }
        }
    }

    /**
     * Stores each user's new-message count in the shared cache, then refreshes the counters from
     * the cache total. Runs on the main thread through observe().
     */
    private void handleNewMessages( final BaseResultArrayList<BaseMessagesCache.ConversationCount> usersWithMessages) {
        for (BaseMessagesCache.ConversationCount bulkResult : usersWithMessages) {
            if (Constants.DEBUG_LOG) {
                BelranixLog2.logVerbose("chatnewmessages",
                        "userId: " + bulkResult.userId
                                + " count: " + bulkResult.count);
            }
            BaseMessagesCache.getInstance().setNewMessageCount((Long) bulkResult.userId, (Integer) bulkResult.count);
        }

        if (Constants.DEBUG_LOG) {
            BelranixLog2.logVerbose("chatnewmessages",
                    "TOTAL: " + BaseMessagesCache.getInstance().getTotalNewMessageCount());
        }

        BelranixApp.markAppInactive();

        updateChatBackground();
    }

    /**
     * An empty result leaves the request cache untouched, but counters are still refreshed and the
     * chats-updated notification is still sent. The cache is marked complete only when the server
     * reports no further pages.
     */
    private void handleChatMessagesLoaded( final BaseResultArrayList<User> newestChats) {
        if (!newestChats.isEmpty()) {
            ChatRequestsCache.getInstance().addAllUsers(newestChats);
            ChatRequestsCache.getInstance().setPendingCount(newestChats.getTotalCountOnServer());

            if (!newestChats.hasMore()) {
                ChatRequestsCache.getInstance().markComplete();
            }
        }

        updateChatBackground();

        ChatService.notifyChatsUpdated(BelranixApp.getAppContext());
    }

    /**
     * Static so the click lambda does not capture the activity. Clicking the title acts like back,
     * and only when the view belongs to a BaseBelranixActivity.
     */
    private static void onEmojiTitleClicked(View v) {
        Context ctx = v.getContext();
        if (ctx instanceof BaseBelranixActivity) {
            ((BaseBelranixActivity) ctx).back();
        }
    }

    /**
     * Call this when the connectivity changes
     *
     * @param isConnected    whether was just connected
     * @param isWifiEnabled  whether wifi is connected
     */
    private void notifyConnectivityListeners(final boolean isConnected, final boolean isWifiEnabled) {
        BelranixLog2.logVerbose("skoutconnect", "notify connectivity chage: " + isConnected + " " + isWifiEnabled);

        // Listeners are notified in registration order. The wifi flag is only passed on connect.
        for (ConnectivityListener listener : connectivityListeners) {
            if (isConnected)
                listener.onConnected(isWifiEnabled);
            else
                listener.onDisconnected();
        }
    }

    /**
     * Requests only when fine location is missing and the subclass opts in through
     * shouldRequestPermissions(). The hook runs only when the helper reports that a request was
     * made.
     */
    private void requestLocationPermission() {
        if(!PermissionHelper.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION")) {
            if(shouldRequestPermissions()) {
                if(PermissionHelper.requestLocationPermission(this)) {
                    onLocationPermissionRequested();
                }
            }
        }
    }

    private void exitApp() {
        // Finish all affinity-linked activities and this activity
        finishAffinity();
    }

    /**
     * Locked on the dialog because it can be shown from several places. While Belranix is starting,
     * the dialog is re-shown even if already visible and regardless of the pending flag. Elsewhere
     * it is shown only if not already showing and no other connectivity dialog is pending. A shown
     * dialog sets NetworkUtils.pending, which dismissDialog() clears. While finishing, only a
     * non-null listener is attached.
     */
    private void showDialogIfAllowed(ConnectivityDialog connectivityDialog, ConnectivityDialog.Listener listener) {
        synchronized (connectivityDialog) { // these dialogs can be shown from several places
            if(this.getClass().equals(Belranix.class) && Belranix.isStarting) {

                if (!isFinishing()) {
                    connectivityDialog.setListener(listener);

                    // dismiss first if it was already showing
                    if (connectivityDialog.isShowing()) {
                        connectivityDialog.dismiss();
                    }

                    connectivityDialog.show();
                    NetworkUtils.pending = true;
                } else {
                    if (listener != null) {
                        connectivityDialog.setListener(listener);
                    }
                }

            } else {
                if (!isFinishing()
                        && !connectivityDialog.isShowing()
                        && !NetworkUtils.pending)
                {
                    connectivityDialog.setListener(listener);
                    connectivityDialog.show();
                    NetworkUtils.pending = true;
                } else {
                    if (listener != null)
                        connectivityDialog.setListener(listener);
                }
            }
        }
    }

    private void checkLocationPermission() {
        requestLocationPermission();
    }

    /**
     * unbindService throws IllegalArgumentException when not bound, for example after screen off
     * followed by onStop, so a second unbind is harmless.
     */
    private void unbindChatService() {
        if( !bindChatService()) {
            return;
        }

        try {
            unbindService(chatServiceConnection);
        } catch( final IllegalArgumentException ex) {
            // ignore, we are good
        }
    }

    /**
     * Use a friendlier way to set margins if the screen is large (i.e. tablet)
     *
     * @param activity
     *            the activity
     * @param topLayoutId
     *            the root layout of the activity containing the content
     * @param maxWidthDimen
     *            the max width of the content wrapper (i.e. R.dimen.main_max_width)
     */
    public static void adjustContentPadding(Activity activity, int topLayoutId, int maxWidthDimen) {
        // Centers content by splitting the extra width. For example, width 1200 px and max 800 px
        // give 200 px padding on each side. With width ≤ max the padding is 0. A missing view
        // makes this a no-op.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int max = activity.getResources().getDimensionPixelSize(maxWidthDimen);
        int padding = 0;
        if (width > max) {
            padding = (width - max) / 2;
        }
        View topLayout = activity.findViewById(topLayoutId);
        if (topLayout != null) {
            topLayout.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Use a friendlier way to adjust content width
     *
     * @param activity
     *            the activity
     * @param topLayoutId
     *            the root layout of the activity containing the content
     * @param maxWidthDimen
     *            the desired width of the content wrapper (i.e. R.dimen.main_width_in_px)
     */
    public static void adjustContentWidth(Activity activity, int topLayoutId, int maxWidthDimen) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int max = activity.getResources().getDimensionPixelSize(maxWidthDimen);
        // For example, width 1200 px and max 800 px make the view 800 px wide. Otherwise it fills
        // the parent. The view must already have layout params.
        int newWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        if (width > max) {
            newWidth = max;
        }

        View topLayout = activity.findViewById(topLayoutId);
        if (topLayout != null) {
            ViewGroup.LayoutParams params = topLayout.getLayoutParams();
            params.width = newWidth;
            topLayout.setLayoutParams(params);
        }
    }

    private void setUpActionBarHomeButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(needsHomeAsUpEnabled());
        }
    }

    // -- DEBUGGING --
    private void applyDebugLocale() {
        // Runs only under DEBUG_LOG. It changes the shared resources configuration, so the debug
        // language applies to later lookups as well.
        if ((AppUtils.getDebugLanguage() != null)) {
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = new Locale(AppUtils.getDebugLanguage().toLowerCase());
            resources.updateConfiguration(configuration, displayMetrics);
        }
    }

    public static long getLastTimePaused() {
        return lastTimePaused;
    }

    public void addConnectivityListener(ConnectivityListener callbacks) {
        connectivityListeners.add(callbacks);
    }

    /**
     * Always returns true, so the back dispatcher treats the press as handled. Activities that are
     * not last in the back stack simply finish. For the last one, a quick exit or a second press
     * within 4 s leaves the app, and any other press shows the toast. For example, presses at 0 ms
     * and 3000 ms exit, while presses at 0 ms and 5000 ms show the toast twice.
     */
    public boolean back() {
        BelranixLog2.logVerbose("skoutback", "back()");
        boolean showedExitToast = false;
        if (isActivityLastInBackstack()) {
            if (!isQuickExit() && System.currentTimeMillis() - lastTimeBackPressed >= DOUBLE_BACK_THRESHHOLD) {
                // we don't exit yet
                Toast.makeText(BelranixApp.getInstance().getApplicationContext(),
                        R.string.press_back_once_more_to_exit, Toast.LENGTH_SHORT).show();
                lastTimeBackPressed = System.currentTimeMillis();
            } else {
                // we exit the app here
                onLeavingApp();
                finish();

                // A NullPointerException here is ignored because the activity is already
                // finishing.
                try {
                    exitApp();
                } catch (NullPointerException e) {
                    // ignore, we are leaving anyway
                }
            }
            showedExitToast = true;
        }
        if (!showedExitToast) {
            finish();
        }
        return true;
    }

    public void bind(@NonNull Disposable disposable) {
        disposables.add(disposable);
    }

    protected boolean checkShouldRestartTheApp() {
        return !LoginManager.isLoggedIn();
    }

    /**
     * Called on back key press
     */
    protected void onLeavingApp() {
    }

    /**
     * Override this if, when the user hits the back key, you have a real activity that should be shown (that is, not
     * everything happens in belranix)
     *
     * @return true if we should show a 'you want to quit the app' kind of popup
     */
    protected boolean isActivityLastInBackstack() {
        return false;
    }

    protected void dismissDialog(ConnectivityDialog dialog) {
        // NetworkUtils.pending is cleared even when the dialog is null, not showing, or the
        // activity is finishing.
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NetworkUtils.pending = false;
    }

    public void downloadNewMessages() {
        BelranixLog2.logVerbose("chatnewmessages", "getting'em: " + BelranixApp.isAppActive());

        // Only runs when logged in and the app is visible. The first page of chat requests (offset
        // 0, 5 items) is fetched only when connected. Requires chatGetService, which is set in
        // onCreate.
        if (LoginManager.isLoggedIn() && BelranixApp.isAppActive()) {
            observe(chatGetService.getNewMessagesRx(),
                    result -> handleNewMessages((BaseResultArrayList<BaseMessagesCache.ConversationCount>) result));

            // if the network is enabled
            if (NetworkUtils.isConnected()) {
                // also grab the newest chats for the system to display so we can include them in our counters
                observe(chatGetService.getChatRequests(0, 5),
                        result -> handleChatMessagesLoaded((BaseResultArrayList<User>) result));
            }
        }
    }

    /**
     * Falls back to the launch intent when no last activity is tracked. Always finishes this
     * activity and returns true.
     */
    protected boolean handleLastActivity() {
        Intent lastActivityIntent = NavUtils.getParentActivityIntent(this);

        if (null == lastActivityIntent) {
            lastActivityIntent = AppUtils.getLaunchIntent(this);
        }

        startActivity(lastActivityIntent);
        finish();
        return true;
    }

    public boolean isActive() {
        return this.isActive;
    }

    protected boolean isLoggedIn() {
        return LoginManager.isLoggedIn();
    }

    public boolean isQuickExit() {
        // The quickExit extra skips the double-back confirmation. A missing intent or extra means
        // false.
        return getIntent() == null ? false : getIntent().getBooleanExtra("quickExit", false);
    }

    /**
     * Work runs on a background scheduler and results arrive on the main thread. The subscription
     * belongs to the bag, so onDestroy cancels it.
     */
    protected <T> void observe(Observable<T> sendBird, Consumer o) {
        disposables.add(sendBird
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BelranixLog2.logVerbose("skoutbulk", getClass().getName() + " onCreate()");

        if (BaseConstants.isDebugEnabled()) {
            // Debug builds only. Violations are logged, not fatal.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll().penaltyLog().build());
        }

        // Set before super.onCreate so a crash during creation is attributed to this class.
        // onResume sets it again because the key is global and the last resumed activity should
        // win.
        CrashLogger.setCrashKey(CRASHLYTICS_KEY_ACTIVITY, getClass().getSimpleName());

        super.onCreate(savedInstanceState);
        isActive = true;

        // drop the window background drawable
        getWindow().setBackgroundDrawable(null);

        if (Constants.DEBUG_LOG) {
            applyDebugLocale();
        }

        // Must be assigned before onStart calls downloadNewMessages().
        chatGetService = DependencyRegistry.getInstance().getChatGetService();

        // Registered enabled, so every back press goes through back().
        getOnBackPressedDispatcher().addCallback(mOnBackPressedCallback);
    }

    private final DispatchingOptionalOnBackPressedCallback mOnBackPressedCallback
            = new DispatchingOptionalOnBackPressedCallback(this, true) {
        @Override
        public boolean onBackPressed() {
            return BaseBelranixActivity.this.back();
        }
    };

    @Override
    protected void onDestroy() {
        noInternetDialog = null;
        noServerDialog = null;

        BelranixLog2.logVerbose("skoutbulk", getClass().getName() + " onDestroy()");
        isActive = false;
        if (Constants.DEBUG_LOG) {
            BelranixLog2.logVerbose("AdWhirlFeature", getClass().getName()
                    + " onDestroy(), setting isActive = false");
        }

        if (mSafetyTipsDialog != null && mSafetyTipsDialog.isShowing()) {
            mSafetyTipsDialog.dismiss();
        }

        // Disposed before super.onDestroy so pending observe() results are not delivered to a
        // destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(final int keycode, final KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_SEARCH:
                // When the search key is disabled, the press falls through to the default
                // handling.
                if (isSearchKeyEnabled()) {
                    startActivity(new Intent(this, FindByBelranixID.class));
                    return true;
                }
                break;
        }
        return super.onKeyUp(keycode, e);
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

        BelranixLog2.logVerbose("skoutactivity", getClass().getSimpleName() + " onPause()");

        super.onPause();

        BelranixApp.setSessionFlag(false);

        try {
            // Paired with the registration in onResume. Unregistering a receiver that is not
            // registered throws IllegalArgumentException, which is ignored.
            unregisterReceiver(connectionStateReceiver);
        } catch( final IllegalArgumentException ex) {
            // ignore this - it throws if there's no receiver registered with that instance
        }

        if (shouldTrackLastTimePaused()) {
            lastTimePaused = System.currentTimeMillis();
        }

        // Scheduled on every pause and cancelled in the next onResume, so moving between
        // activities does not leave it pending.
        BelranixApp.scheduleCloseTask();
    }

    /**
     * Override if we shouldn't track lastTimePaused
     *
     * @return whether lastTimePaused is tracked
     */
    protected boolean shouldTrackLastTimePaused() {
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setUpActionBarHomeButton();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // location permission request code
        if(requestCode == 221) {
            BelranixLog2.logVerbose( "skoutpermissions", "receiving onRequestPermissionResult!");
            // Recorded whether the permission was granted or denied.
            ConfigValues.setBoolean( this, KEY_LOCATION_PERMISSION_RESULT_RECEIVED, true);

            if(PermissionHelper.allGranted( grantResults)) {
                if(Arrays.asList( permissions).contains( "android.permission.ACCESS_FINE_LOCATION")) {
                    BelranixLog2.logVerbose( "skoutpermissions", "LOCATION PERMISSION HAS BEEN GRANTED");
                    requestLocationPermission();
                }
            } else {
                BelranixLog2.logVerbose( "skoutpermissions", "LOCATION PERMISSION WAS DENIED");

                // location permission was denied, record
                PermissionHelper.recordLocationPermissionDenied();
            }
        }
    }

    @Override
    protected void onResume() {
        BelranixLog2.logVerbose("skoutactivity", getClass().getSimpleName() + " onResume()");

        BelranixApp.setSessionFlag(true);

        CrashLogger.setCrashKey(CRASHLYTICS_KEY_ACTIVITY, getClass().getSimpleName());

        super.onResume();

        BelranixApp.cancelCloseTask();

        // Belranix itself skips the Play Services check and push processing. When the intent carries
        // PARAM_PUSH_ID, the extra is removed instead of processing pending messages, so the next
        // resume processes them.
        if (getClass() != Belranix.class) {
            DependencyRegistry.getInstance().getFcmManager().checkPlayServicesAvailability( this);

            Intent pendingIntent = getIntent();
            if (pendingIntent != null && !pendingIntent.hasExtra("PARAM_PUSH_ID")) {
                DataMessageService.processPendingMessages(this);
            } else if (pendingIntent != null) {
                pendingIntent.removeExtra("PARAM_PUSH_ID"); // so the push is not handled more than once
            }
        }

        // check the connection when it changes
        IntentFilter filter = new IntentFilter("com.belranix.android.CONNECTION_FROM_SERVER_REQUEST_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ContextCompat.registerReceiver( this, connectionStateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // PaymentMethods does not trigger the purchase check on resume.
        if(!PaymentMethods.class.equals(getClass())) {
            BelranixApp.checkPendingPurchases();
        }

        NetworkUtils.initNetworkState(this);

        UserService.doOnResumeActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BelranixLog2.logVerbose("skoutbulk", getClass().getName() + " onStart()");

        // Everything bound or registered here is undone in onStop, and the two lists must be kept
        // in step.
        ensureChatServiceBound();

        checkLocationPermission();

        updateChatBackground();

        ContextCompat.registerReceiver( this,
                reloginReceiver,
                new IntentFilter("com.belranix.android.CHAT_SERVICE_TRIGGER_RELOGIN"), ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter intentFilter = new IntentFilter("com.belranix.android.NEW_MESSAGES");
        intentFilter.addAction("com.belranix.android.NEW_CHAT_MESSAGE_ADDED");
        ContextCompat.registerReceiver( this, newMessagesReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        ContextCompat.registerReceiver( this,
                userRefreshReceiver,
                new IntentFilter("com.belranix.android.REFRESH_USER"), ContextCompat.RECEIVER_EXPORTED);

        ContextCompat.registerReceiver( this,
                reLoggedInReceiver,
                new IntentFilter("com.belranix.android.RE_LOGGED_IN"), ContextCompat.RECEIVER_NOT_EXPORTED);

        ContextCompat.registerReceiver( this,
                imageUploadFailed,
                new IntentFilter(PictureUploadTask.uploadFailedAction), ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter screenFilter = new IntentFilter("android.intent.action.SCREEN_ON");
        screenFilter.addAction("android.intent.action.SCREEN_OFF");

        ContextCompat.registerReceiver( this, screenReceiver, screenFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        downloadNewMessages();
    }

    @Override
    protected void onStop() {
        BelranixLog2.logVerbose("skoutbulk", getClass().getName() + " onStop()");

        unbindChatService();

        try {
            unregisterReceiver(reloginReceiver);
            unregisterReceiver(newMessagesReceiver);
        } catch (IllegalArgumentException e) {
            // ignore
        }

        try {
            unregisterReceiver(userRefreshReceiver);
        } catch (IllegalArgumentException e) {
            // ignore
        }

        try {
            unregisterReceiver(this.reLoggedInReceiver);
        } catch( final IllegalArgumentException ex) {
            // ignore
        }

        try {
            unregisterReceiver(screenReceiver);
        } catch( final IllegalArgumentException ex) {
            // ignore
        }

        try {
            unregisterReceiver(imageUploadFailed);
        } catch( final IllegalArgumentException ex) {
            // ignore
        }

        super.onStop();

        // Dialogs are dismissed and dropped after super.onStop, so the following dismissDialog
        // calls receive null and only clear NetworkUtils.pending.
        if (noInternetDialog != null) {
            noInternetDialog.dismiss();
            noInternetDialog = null;
        }

        if (noServerDialog != null) {
            noServerDialog.dismiss();
            noServerDialog = null;
        }

        dismissDialog( noInternetDialog);
        dismissDialog( noServerDialog);
    }

    public void removeConnectivityListener(ConnectivityListener connectivityCallbacks) {
        connectivityListeners.remove(connectivityCallbacks);
    }

    public void resetContentPadding(int topLayoutId) {
        View topLayout = findViewById(topLayoutId);
        if (topLayout != null) {
            topLayout.setPadding(0, 0, 0, 0);
        }
    }

    protected void restartAppIfNotLoggedIn() {
        BelranixLog2.logVerbose("skoutcommon", "Should restart app: " + checkShouldRestartTheApp());
        if (checkShouldRestartTheApp()) {
            BelranixLog2.logVerbose("skoutcommon", "FindFlirts onResume(): restarting app!");
            BelranixApp.restartWithBelranix(this);
        }
    }

    public void setEmojiTitleText(String title) {
        // Inflated without a parent because the action bar takes it as a custom view. Tapping the
        // title acts like back.
        EmojiTextView view = (EmojiTextView) LayoutInflater.from(this)
                .inflate(com.belranix.android.R.layout.actionbar_title_text, null);
        view.setEmojiText(title);
        view.setOnClickListener(view1 -> onEmojiTitleClicked(view1));
        setTitleView(view);
    }

    /**
     * Override this if a different behavior is required. use setTitleView() or setEmojiTitleText() if required.
     *
     * @param text_resid the title string resource
     */
    public void setTitleText(int text_resid) {
        setTitle(text_resid);
    }

    public void setTitleView(View view) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(view);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Override if we shouldn't show ad colony for this activity
     *
     * @return whether ad colony may be shown
     */
    public boolean shouldShowAdColonyForActivity() {
        return true;
    }

    protected void showNoInternetDialog(ConnectivityDialog.Listener listener) {
        // Created lazily once and reused afterwards. The listener given at construction is
        // replaced on each show.
        if (noInternetDialog == null) {
            noInternetDialog = new ConnectionLostDialog(BaseBelranixActivity.this, listener);
        }

        showDialogIfAllowed(noInternetDialog, listener);
    }

    protected void showNoServerDialog() {
        if (noServerDialog == null) {
            noServerDialog = new NoServerView(BaseBelranixActivity.this, null);
        }

        showDialogIfAllowed(noServerDialog, null);
    }

    public void startBelranixActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void updateChatBackground() {
        updateChatsCounters(BaseMessagesCache.getInstance().getTotalNewMessageCount());
    }

    public void startBelranixActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    protected <T> void observe(Single<T> sendBird, Consumer o) {
        observe(sendBird.toObservable(), o);
    }

    public void adjustContentPadding(int topLayoutId, int maxWidthDimen) {
        adjustContentPadding(this, topLayoutId, maxWidthDimen);
    }

    public void adjustContentWidth(int topLayoutId, int maxWidthDimen) {
        adjustContentWidth(this, topLayoutId, maxWidthDimen);
    }

    /**
     * Override if there are any specific actions Activity needs to do after Internet Connection has been restored.
     */
    protected void continueAfterNoConnection() {
        //stub method
    }

    /**
     * Returning false disables both binding and unbinding of ChatService.
     */
    public boolean bindChatService() { return true; }

    protected boolean isSearchKeyEnabled() {
        return true;
    }

    /* Called after the location permission has been requested. */
    protected void onLocationPermissionRequested() {
        //stub method.
    }

    /**
     * Whether this activity should request permissions using the new permissions API
     * @return whether permissions should be requested
     */
    protected boolean shouldRequestPermissions() {
        return false;
    }

    protected boolean needsHomeAsUpEnabled() {
        return true;
    }

    protected void toggleNoInternetConnectionWarning() {
        // stub method
    }

    protected void updateChatsCounters(int newMessages) {
        // updates counters
    }

    /**
     * Refetches message counts after a re-login.
     */
    private class ReLoggedInReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive( final Context context, final Intent intent) {
            downloadNewMessages();
        }
    }
    private final ReLoggedInReceiver reLoggedInReceiver = new ReLoggedInReceiver();

    private class ReloginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Restarts the app only when logged in and the receiving context is not Belranix, a
            // registration activity, HaveAccount or CaptchaWebActivity.
            if (LoginManager.isLoggedIn()
                    && !Belranix.class.equals(context.getClass())
                    && !(context instanceof BaseRegistrationActivity)
                    && !(context instanceof Login)
                    && !(context instanceof CaptchaWebActivity)) {
                BelranixApp.restartWithBelranix(BaseBelranixActivity.this);
            }
        }
    }

    private final ReloginReceiver reloginReceiver = new ReloginReceiver();

    private final ChatMessagesReceiver newMessagesReceiver = new ChatMessagesReceiver( this);

    /**
     * Static, so it holds no reference to the activity. It refreshes the current user with the
     * delivered context.
     */
    private static class UserRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserService.refreshCurrentUser( context);
        }
    }
    private final UserRefreshReceiver userRefreshReceiver = new UserRefreshReceiver();
}
