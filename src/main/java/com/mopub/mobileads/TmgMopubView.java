/*
 * Wraps the MoPub banner view with a tracked ad state that moves from UNINITIALIZED to LOADING on
 * a load, to AVAILABLE when an ad arrives, and to DISPLAYED about a second after an available ad
 * is on screen. Failures return the state to DISPLAYED or UNINITIALIZED. Every change goes through
 * transitionState, which notifies the optional state listener and refreshes a debug overlay. Each
 * new content view is inspected for a refresh-time override, and the previous inline adapter is
 * invalidated. Reflection reaches the superclass's screen-state receiver methods, the controller's
 * last ad response and the View's context field.
 */
package com.mopub.mobileads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.util.Views;
import com.mopub.network.AdResponse;
import com.lantabex.ads.AdType;
import com.lantabex.ads.AdsLogging;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.WebViewCollector;
import unnamed.WebViewUtils;

public class TmgMopubView extends MoPubView {

    /**
     * Loading state of the ad; used to decide whether a new ad should be loaded.
     */
    public enum MoPubAdState {
        /**
         * Starting state; also set by destroy and by a load failure while the view is not visibly
         * on screen.
         */
        UNINITIALIZED,
        /**
         * Set by loadMopubAd, forceRefresh and loadFailUrl before the superclass call, so
         * listeners see it before any resulting callback.
         */
        LOADING,
        /**
         * Set by onAdLoaded; the delayed mTransitionToDisplayed runnable only acts while the state
         * is still this one.
         */
        AVAILABLE,
        /**
         * Set by the delayed runnable, by onAdImpression while shown, and by a load failure while
         * the view is visibly on screen.
         */
        DISPLAYED,
        ERROR,
        ;
    }

    /**
     * listener notified when custom events are loaded and when a fail URL is loaded
     */
    public interface MoPubAdFixListener {
        void onLoadCustomEvent(@NonNull MoPubView view, @NonNull String className);

        /**
         * Invoked from setAdContentView only when a base ad class name is known, before the view
         * is handed to the superclass.
         */
        void onCustomEventLoaded(@NonNull MoPubView view,
                                 @NonNull String className,
                                 @NonNull View contentView);

        /**
         * Invoked from loadFailUrl after the state has already moved to LOADING and before the
         * superclass handles the fail URL.
         */
        void onLoadFailUrl(@NonNull MoPubView view, MoPubErrorCode errorCode);
    }

    /**
     * listener to intercept MoPub's AdState changes to know when ads are ready.
     */
    public interface MoPubAdStateListener {
        /**
         * Called synchronously from transitionState after mState is updated, on every call,
         * including a repeat of the same state.
         */
        void onAdStateChanged(MoPubAdState newAdState);
    }

    public interface TimerResetListener {
        void onTimerReset();
    }

    /**
     * Parsed with Long.valueOf in setAdContentView, so this becomes a 20000 ms refresh override
     * when the keyword and payload checks match.
     */
    private static final String AMAZON_REFRESH_TIMER_STRING = "20000";
    /**
     * Matched with String.contains against the ad payload of the current adapter's data.
     */
    private static final String AMAZON_LOAD_AD_KEYWORD = "amzn.dtb.loadAd";
    /**
     * Matched with String.contains against the controller's keywords; both this and the payload
     * check must match.
     */
    private static final String AMAZON_AD_KEY = "amznp:1gc074";
    /**
     * Fallback used by resumeAds when the controller reports no refresh time or a value of zero or
     * less, giving 60 * 1000 = 60000 ms.
     */
    private static final int DEFAULT_ROTATE_AD_SECONDS = 60;
    /**
     * Delay before an available ad is marked as displayed.
     */
    private static final long DELAY_TRANSITION_TO_DISPLAYED = 1_000;
    /**
     * Static, so it applies to every instance; an overlay or countdown is built only when this and
     * the instance's own debugging flag are both true.
     */
    private static boolean sShowDebugOverlay = true;
    /**
     * Resolved once in the static block below; stays null if the lookup fails, in which case the
     * helpers only log.
     */
    private static Method sRegisterScreenStateBroadcastReceiverMethod;
    private static Method sUnregisterScreenStateBroadcastReceiverMethod;

    /* Key reflection objects */
    static {
        // getDeclaredMethod also finds non-public methods declared on MoPubView, and setAccessible
        // lets invoke reach them; any failure is swallowed and leaves the field null.
        try {
            sRegisterScreenStateBroadcastReceiverMethod = MoPubView.class.getDeclaredMethod(
                    "registerScreenStateBroadcastReceiver");
            sRegisterScreenStateBroadcastReceiverMethod.setAccessible(true);
        } catch (Exception ignored) {
        }
        try {
            sUnregisterScreenStateBroadcastReceiverMethod = MoPubView.class.getDeclaredMethod(
                    "unregisterScreenStateBroadcastReceiver");
            sUnregisterScreenStateBroadcastReceiverMethod.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Scratch rectangle reused for every getGlobalVisibleRect check, so visibility tests do not
     * allocate.
     */
    private final Rect mRect = new Rect();
    /**
     * Main-looper handler used both to move off-thread loadAd calls onto the main thread and to
     * run the delayed DISPLAYED transition.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * When true, shouldLoadNewAd returns false whatever the state is.
     */
    public boolean waitingForBids = false;
    protected String logTag = "com.lantabex.ads.mopub.tmgMopubView";
    /**
     * Set only by the index-taking constructor; shown in the debug overlay and the debugging
     * toString.
     */
    int mSerial = 0;
    private boolean mDebugging = false;
    private boolean isAmazonAd = false;
    /**
     * Counted in onAdLoaded; like mLoads, mFailures and mContentsSet it only feeds the debug
     * overlay.
     */
    private int mSuccesses = 0;
    private int mLoads = 0;
    private int mFailures = 0;
    /**
     * Reset to zero at each load and after each content view, so it counts adapters seen since the
     * last of those.
     */
    private int mCustomAdaptersCalled = 0;
    /**
     * Zero or less means no cap; onMeasure only narrows the width when this is positive and
     * smaller than the offered size.
     */
    private int maxWidth = 0;
    private int mContentsSet = 0;
    /**
     * Wall-clock time of the last successful load; -1 means none yet, and resumeAds treats any
     * value of zero or less that way.
     */
    private long mLastAdReceivedTime = -1;
    /**
     * Written by the countdown runnable in setTimeToRefresh, in whole seconds.
     */
    private long secondsLeftToRefresh = 0;
    private boolean isBlackBarFixEnabled = false;
    /**
     * Created lazily by setTimeToRefresh; onDetachedFromWindow clears all its pending callbacks.
     */
    private Handler mTimeToRefreshHandler = null;
    /**
     * In singleton mode window-visibility changes are not forwarded, the screen-state receiver is
     * unregistered, requestAd forces a refresh, and resumeAds delays the next load by the time
     * remaining.
     */
    private boolean useSingleTonAdView;
    /**
     * Bread crumbs for debugging, not for anything else.
     */
    @Nullable
    private String mLastLoadedCustomEventClassName;
    /**
     * We only get notified via a content view here; we want to track the adapter. Keep a reference
     * to the last one so we can delete it.
     */
    @Nullable
    private InlineAdAdapter mLastLoadedBannerAdapter;
    /**
     * optional listener for custom event load and failure notifications
     */
    @Nullable
    private MoPubAdFixListener mAdFixListener;
    /**
     * optional listener notified on every ad state change
     */
    @Nullable
    private MoPubAdStateListener mAdStateListener;
    @Nullable
    private TextView mDebugView;
    @Nullable
    private TextView mDebugAdRefreshTimerView;
    @Nullable
    private TextView mDebugExtraInfo;
    @NonNull
    private MoPubAdState mState = MoPubAdState.UNINITIALIZED;

    /**
     * Also picks logTag in setAdType; the refresh countdown only runs when this is Banner.
     */
    private AdType mAdType;

    /**
     * marker for hooking up waterfall id to precache settings
     */
    private int waterfallRequestId = 0;

    /**
     * Null when the content view carried no override or the configured value failed to parse as a
     * long.
     */
    @Nullable
    private Long refreshOverrideMillis = null;

    public TmgMopubView(Context context, int index) {
        // Passes a null attribute set; the index becomes mSerial.
        this(context, null, index);
    }

    public TmgMopubView(Context context) {
        this(context, null);
    }

    public TmgMopubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The superclass receiver is unregistered right after construction; onAttachedToWindow
        // registers it again. setDebugging(false) leaves the overlay fields null.
        unregisterScreenStateBroadcastReceiverHelper();
        setDebugging(false);
    }

    public TmgMopubView(Context context, AttributeSet attrs, int index) {
        super(context, attrs);

        mSerial = index;
        unregisterScreenStateBroadcastReceiverHelper();
        setDebugging(false);
    }

    /**
     * Simply checks if the supplied MoPubView instance is null or destroyed.
     *
     * @param mpView MoPubView instance to check
     * @return true if mpView is null, has no ad view controller, or has been destroyed
     */
    public static boolean isDestroyed(MoPubView mpView) {
        // Starts true so a null view counts as destroyed; only a non-null controller that reports
        // not destroyed flips it.
        boolean isDestroyed = true;
        if (mpView != null) {
            AdViewController controller = mpView.mAdViewController;
            if ((controller != null) && !controller.isDestroyed()) {
                isDestroyed = false;
            }
        }
        return isDestroyed;
    }

    /**
     * helper that calls super.loadAd(), but also sets the state to loading
     */
    private void loadMopubAd() {
        // Both counters change before the state moves, so the overlay refreshed by transitionState
        // already shows the new load count.
        mLoads++;
        mCustomAdaptersCalled = 0;
        // Only logs; the load still goes ahead and replaces the available ad.
        if (mState == MoPubAdState.AVAILABLE) {
            AdsLogging.logd(
                    this + " loadAd(): ad was already available; this should have been reused!",
                    logTag,
                    null);
        }
        // State is set before super.loadAd so that any synchronous load or failure callback lands
        // after LOADING and is not overwritten by it.
        transitionState(MoPubAdState.LOADING);
        AdsLogging.logd(this + " loading ad, waterfallId: " + getWaterfallRequestId(),
                logTag,
                null);

        super.loadAd();
    }

    /**
     * Logs the newly set content view together with the last loaded custom event class.
     *
     * @param newContentView that will be set onAdContentView
     */
    private void recordAdContentEvent(View newContentView,
            @Nullable String customEventClassName) {
        // Reads mLastLoadedCustomEventClassName and mCustomAdaptersCalled; setAdContentView calls
        // this before resetting the counter, so the logged count covers adapters since the last
        // content view.
        AdsLogging.logd("MoPubView setAdContentView; "
                        + "class=" + mLastLoadedCustomEventClassName
                        + ", view=" + newContentView
                        + ", adapters=" + mCustomAdaptersCalled,
                logTag,
                null);
    }

    private void registerScreenStateBroadcastReceiverHelper() {
        // Null when the static lookup failed; invocation errors are logged and otherwise ignored.
        if (sRegisterScreenStateBroadcastReceiverMethod != null) {
            try {
                sRegisterScreenStateBroadcastReceiverMethod.invoke(this);
            } catch (Exception ignored) {
                AdsLogging.logd(
                        "Unable to execute the RegisterScreenStateBroadcastReceiver Method: "
                                + ignored,
                        logTag, null);
            }
        } else {
            AdsLogging.logd("Unable to find the RegisterScreenStateBroadcastReceiver Method",
                    logTag, null);
        }
    }

    /**
     * resets the time of the last received ad, which is used for rotating the ad after loading.
     */
    private void resetLastReceivedTime() {
        // A value of -1 makes resumeAds in singleton mode resume refresh directly instead of
        // computing a remaining delay.
        mLastAdReceivedTime = -1;
    }

    /**
     * can be used when debugging locally to turn off the debug overlay for all ads.
     *
     * @param value true if we should display debug overlay
     */
    public static void setShowDebugOverlay(Boolean value) {
        // A null argument is treated as false.
        sShowDebugOverlay = value == null ? false : value;
    }

    /**
     * make a couple of simple text views to overlay above the ad and provide some info, like
     * number of times custom ad adapter has been called, or current state. This is different from
     * the toString of the ad. The ad's is like a lower level data dump, this is more like cliff's
     * notes.
     *
     * @param context for making text views
     */
    private void setupDebugViews(Context context) {
        // The three text views are built from the application context and only styled here;
        // removeAllViews and addView attach them and keep them above the ad.
        mDebugView = new TextView(context.getApplicationContext());
        mDebugAdRefreshTimerView = new TextView(context.getApplicationContext());
        mDebugExtraInfo = new TextView(context.getApplicationContext());
        mDebugView.setGravity(Gravity.RIGHT);
        mDebugView.setPadding(5, 5, 5, 5);
        mDebugView.setShadowLayer(15, 0, 0, Color.BLACK);
        mDebugView.setTextColor(Color.WHITE);
        mDebugView.setBackgroundColor(Color.argb(127, 0, 0, 0));
        mDebugView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mDebugAdRefreshTimerView.setGravity(Gravity.CENTER_HORIZONTAL);
        mDebugAdRefreshTimerView.setPadding(5, 5, 5, 5);
        mDebugAdRefreshTimerView.setShadowLayer(15, 0, 0, Color.WHITE);
        mDebugAdRefreshTimerView.setTextColor(Color.WHITE);
        mDebugAdRefreshTimerView.setBackgroundColor(Color.argb(127, 0, 0, 0));
        mDebugAdRefreshTimerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mDebugExtraInfo.setGravity(Gravity.LEFT);
        mDebugExtraInfo.setText("extra info");
        mDebugExtraInfo.setPadding(5, 5, 5, 5);
        mDebugExtraInfo.setBackgroundColor(Color.argb(255, 255, 255, 255));
        mDebugExtraInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Wrap-content params keep the tappable extra-info label to its text size.
        mDebugExtraInfo.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        mDebugExtraInfo.setClickable(true);
        mDebugExtraInfo.setFocusable(true);
        // Tapping the label opens the ad-info dialog built in showExtraAdInfo.
        mDebugExtraInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showExtraAdInfo();
            }
        });
    }

    private void showExtraAdInfo() {
        if (getAdViewController() != null) {
            // The dialog list uses the parent's context when there is a parent, otherwise this
            // view's context.
            final Context c = getParent() != null ? ((View) getParent()).getContext()
                    : getContext();
            final ArrayAdapter<String> adapter =
                    new ArrayAdapter<>(c, android.R.layout.simple_list_item_1);
            // An empty response is the fallback listed when the reflective read below throws.
            AdResponse lastResponse = new AdResponse.Builder().build();
            try {
                // getDeclaredField looks only at the runtime class itself, not its superclasses;
                // if the field is not found the empty response above is listed instead.
                Field mAdResponseField = mAdViewController.getClass()
                        .getDeclaredField("mAdResponse");
                mAdResponseField.setAccessible(true);
                lastResponse = (AdResponse) mAdResponseField.get(mAdViewController);
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            // A null field value skips the listing, leaving the dialog empty.
            if (lastResponse != null) {
                Method[] ms = lastResponse.getClass().getMethods();
                // Each public no-argument getter except getClass is invoked; a getter named getFoo
                // returning 5 becomes the entry "Foo: 5", and null results are left out.
                for (Method m : ms) {
                    String name = m.getName();
                    if (!name.startsWith("get") || "getClass".equals(name)) {
                        continue;
                    }
                    Class<?>[] params = m.getParameterTypes();
                    if (params.length == 0) {
                        try {
                            Object result = m.invoke(lastResponse);
                            if (result != null) {
                                adapter.add(name.substring(3) + ": " + (result.toString()));
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Case-insensitive sort so entries read alphabetically regardless of getter
            // capitalisation.
            adapter.sort(String.CASE_INSENSITIVE_ORDER);
            try {
                // The builder uses the root view's context; any failure while building or showing
                // the dialog falls through to a toast.
                new AlertDialog.Builder(getRootView().getContext()).setTitle("Ad Info")
                        .setAdapter(adapter, null).setPositiveButton("Close", null)
                        .setNeutralButton("Send as email", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final StringBuilder builder = new StringBuilder();
                                // Entries are joined with a blank line between them into one
                                // plain-text body for the send intent.
                                for (int i = 0, count = adapter.getCount(); i < count; i++) {
                                    builder.append(adapter.getItem(i) + "\n\n");
                                }
                                Intent mailIntent = new Intent();
                                mailIntent.setAction(Intent.ACTION_SEND);
                                mailIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                                mailIntent.setType("text/plain");
                                // Started from the same context chosen for the adapter above.
                                c.startActivity(mailIntent);
                            }
                        }).show();
            } catch (Exception e) {
                //hmm:Mopub's event handling system could mean that the
                // getContext() is different from what we thought it would be
                Toast.makeText(getContext(), "Can't display dialog", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getContext(), "No ad view controller!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * safely remove message callback to prevent race condition about present ad and transition
     * debounce method.
     */
    private void transitionToDisplayed() {
        // Removing before posting debounces the transition: repeated calls within the second
        // restart the delay, leaving a single pending runnable.
        mHandler.removeCallbacks(mTransitionToDisplayed);
        mHandler.postDelayed(mTransitionToDisplayed, DELAY_TRANSITION_TO_DISPLAYED);
    }

    private void unregisterScreenStateBroadcastReceiverHelper() {
        if (sUnregisterScreenStateBroadcastReceiverMethod != null) {
            try {
                sUnregisterScreenStateBroadcastReceiverMethod.invoke(this);
            } catch (Exception ignored) {
                AdsLogging.logd(
                        "Unable to execute the UnregisterScreenStateBroadcastReceiver Method: "
                                + ignored, logTag, null);
            }
        } else {
            AdsLogging.logd("Unable to find the UnregisterScreenStateBroadcastReceiver Method",
                    logTag, null);
        }
    }

    /**
     * called any time we have really wonderful news to report, so it should be a fine place to also
     * put an update call for our debug overlay.
     */
    private void updateDebugInfo() {
        // A no-op unless debugging is on and the overlay was built.
        if (mDebugging && (mDebugView != null)) {
            // The last-event line prefers the recorded class name, then the controller's base ad
            // class name, then an empty string.
            mDebugView.setText(TextUtils.join("\n", Arrays.asList("waterfallId: "
                            + getWaterfallRequestId() + ", serial #: " + mSerial,
                    "id: " + Integer.toHexString(System.identityHashCode(this)),
                    "last event: "
                            + ((mLastLoadedCustomEventClassName == null) ? ((mAdViewController
                            != null) ? mAdViewController.getBaseAdClassName()
                            : "") : mLastLoadedCustomEventClassName
                    ),
                    "state: " + getState(),
                    "load # " + mLoads,
                    "success # " + mSuccesses,
                    "fail # " + mFailures,
                    "content # " + mContentsSet
            )));
        }
    }

    /**
     * safely try to remove from parent and add, then try to bring debug view in front of new
     * ad
     *
     * @param child  the newly loaded ad
     * @param params for whatever
     */
    @Override
    public void addView(@NonNull View child, ViewGroup.LayoutParams params) {
        try {
            // Detaches the child from any previous parent first, since ViewGroup rejects a child
            // that already has one; failures are logged and the debug views are still raised.
            Views.removeFromParent(child);
            super.addView(child, params);
        } catch (Exception e) {
            AdsLogging.logd(logTag, "addView:", e);
        }
        // Raised in this order, so the extra-info label ends up on top, then the timer, then the
        // main overlay.
        if (mDebugView != null) {
            bringChildToFront(mDebugView);
        }
        if (mDebugAdRefreshTimerView != null) {
            bringChildToFront(mDebugAdRefreshTimerView);
        }
        if (mDebugExtraInfo != null) {
            bringChildToFront(mDebugExtraInfo);
        }
    }

    /**
     * destroy the ad, clear the listeners and clean up the ad view controller.
     */
    @Override
    public void destroy() {
        // Listeners are cleared before the UNINITIALIZED transition, so the detached state
        // listener is not told about this final change.
        unregisterScreenStateBroadcastReceiverHelper();
        // The overridden removeAllViews re-adds the debug views after clearing the ad.
        removeAllViews();
        mLastLoadedBannerAdapter = null;
        mLastLoadedCustomEventClassName = null;
        mAdFixListener = null;
        mAdStateListener = null;
        transitionState(MoPubAdState.UNINITIALIZED);
        // Drops a pending DISPLAYED transition so it cannot run after destroy.
        mHandler.removeCallbacks(mTransitionToDisplayed);

        if (mAdViewController != null) {
            // Controller cleanup runs here before super.destroy.
            mAdViewController.cleanup();
            mAdViewController = null;
        }

        if (getAdViewController() != null && getAdViewController().getAdAdapter() != null) {
            getAdViewController().getAdAdapter().invalidate();
        }

        super.destroy();
        AdsLogging.logd(this + " destroy()", logTag, null);
    }

    @Override
    public void forceRefresh() {
        // State moves before the superclass refresh so listeners see LOADING first.
        transitionState(MoPubAdState.LOADING);
        super.forceRefresh();
    }

    public ViewGroup.LayoutParams generateLayoutParams(AdType adType) {
        // Width and height come from the ad type's pixel sizes for this view's context.
        return new ViewGroup.LayoutParams(adType.widthPx(getContext()), adType.heightPx(getContext()));
    }

    public AdType getAdType() {
        return mAdType;
    }

    /**
     * exposes the ad view controller
     *
     * @return ad view controller
     */
    @Override
    public AdViewController getAdViewController() {
        return mAdViewController;
    }

    /**
     * get the custom ad adapter class name, if it exists. This is set each time a banner ad is
     * shown on screen.
     *
     * @return string of class name or null if one does not exist
     */
    @Nullable
    public String getBannerAdapterClassName() {
        return mLastLoadedCustomEventClassName;
    }

    @Nullable
    public Long getRefreshOverrideMillis() {
        return refreshOverrideMillis;
    }

    public long getSecondsLeftToRefresh() {
        return secondsLeftToRefresh;
    }

    public MoPubAdState getState() {
        return mState;
    }

    public int getWaterfallRequestId() {
        // A PrecacheController's current waterfall id wins when it is zero or more; otherwise the
        // locally stored id is returned.
        return (getAdViewController() instanceof PrecacheController
                && ((PrecacheController) getAdViewController())
                .getCurrentWaterfallRequestId() >= 0)
                ? ((PrecacheController) getAdViewController()).getCurrentWaterfallRequestId()
                : waterfallRequestId;
    }

    public void invalidateResponseCache() {
        // No-op for any other controller type.
        if (mAdViewController instanceof PrecacheController) {
            ((PrecacheController) mAdViewController).invalidateCache();
        }
    }

    public boolean isAdAvailable() {
        return mState == MoPubAdState.AVAILABLE;
    }

    /**
     * @return true if the current ad was detected as an Amazon ad
     */
    public boolean isAmazonAd() {
        return isAmazonAd;
    }

    public boolean isLoading() {
        return mState == MoPubAdState.LOADING;
    }

    /**
     * Loads the ad on the main thread, posting to it when called from another thread.
     */
    @Override
    public void loadAd() {
        // Off the main thread the load is posted, so the LOADING transition and super.loadAd
        // happen later, not before this returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            this.loadMopubAd();
        } else {
            mHandler.post(this::loadMopubAd);
        }

    }

    @Override
    public boolean loadFailUrl(MoPubErrorCode errorCode) {
        // State moves before the listener and the superclass, so the fail-URL listener already
        // observes LOADING.
        transitionState(MoPubAdState.LOADING);
        if (mAdFixListener != null) {
            mAdFixListener.onLoadFailUrl(this, errorCode);
        }
        return super.loadFailUrl(errorCode);
    }

    @Override
    public void onAdFailed(@NonNull MoPubErrorCode mopubErrorCode) {
        // The superclass handles the failure first; the state is then set from current on-screen
        // visibility.
        mFailures++;
        super.onAdFailed(mopubErrorCode);
        // Both outcomes let shouldLoadNewAd return true; they differ only in what listeners and
        // the overlay report, DISPLAYED when visibly on screen, UNINITIALIZED otherwise.
        if (isShown() && getGlobalVisibleRect(mRect)) {
            transitionState(MoPubAdState.DISPLAYED);
        } else {
            transitionState(MoPubAdState.UNINITIALIZED);
        }
        AdsLogging.logd(this + " ad failed to load, waterfallId: " + getWaterfallRequestId()
                , logTag, null);
    }

    /**
     * marks the ad as displayed when an impression is recorded while the view is shown
     */
    @Override
    public void onAdImpression() {
        super.onAdImpression();
        // Impressions recorded while the view is not shown leave the state unchanged.
        if (isShown()) {
            AdsLogging.logd(
                    "Successfully hit tracking endpoint with waterfall id: "
                            + getWaterfallRequestId(), logTag, null);
            transitionState(MoPubAdState.DISPLAYED);
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull MoPubErrorCode mopubErrorCode) {

        mFailures++;

        // Same handling as onAdFailed: count, let the superclass react, then choose DISPLAYED or
        // UNINITIALIZED by visibility.
        super.onAdLoadFailed(mopubErrorCode);

        if (isShown() && getGlobalVisibleRect(mRect)) {
            transitionState(MoPubAdState.DISPLAYED);
        } else {
            transitionState(MoPubAdState.UNINITIALIZED);
        }
        AdsLogging.logd(this + " ad failed to load, waterfallId: " + getWaterfallRequestId()
                , logTag, null);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        mSuccesses++;
        // AVAILABLE is set first; if the view is already visibly on screen DISPLAYED follows after
        // the delay, otherwise onAttachedToWindow schedules it later.
        transitionState(MoPubAdState.AVAILABLE);
        if (isShown() && getGlobalVisibleRect(mRect)) {
            transitionToDisplayed();
        }
        // Wall-clock milliseconds, the baseline resumeAds subtracts from when computing the
        // remaining refresh time.
        mLastAdReceivedTime = System.currentTimeMillis();
        AdsLogging.logd(this + " ad loaded, waterfallId: " + getWaterfallRequestId()
                , logTag, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the receiver that the constructors and onDetachedFromWindow unregister.
        registerScreenStateBroadcastReceiverHelper();
        resumeWebViews();
        // An ad that loaded while detached is first counted as displayed here, one delay after
        // attaching.
        if (mState == MoPubAdState.AVAILABLE) {
            AdsLogging.logd(this + " onAttachedToWindow: first impression!", logTag, null);
            transitionToDisplayed();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        AdsLogging.logd(this + " onDetachedFromWindow", logTag, null);
        try {
            // Web views are paused before the superclass detach; any exception from either is
            // logged.
            pauseWebViews();
            super.onDetachedFromWindow();
        } catch (Exception e) {
            AdsLogging.logd(logTag, "onSizeChanged", e);
        }
        unregisterScreenStateBroadcastReceiverHelper();
        // Stops the debug countdown so it does not keep reposting while detached.
        if (mTimeToRefreshHandler != null) {
            mTimeToRefreshHandler.removeCallbacksAndMessages(null);
        }
        // A pending DISPLAYED transition is dropped, so an ad that became available just before
        // detaching stays AVAILABLE until the next attach.
        mHandler.removeCallbacks(mTransitionToDisplayed);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            // A NullPointerException from the superclass layout is logged instead of propagated.
            super.onLayout(changed, l, t, r, b);
        } catch (NullPointerException e) {
            AdsLogging.logd(logTag, "onLayout", e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Example: maxWidth 320 with an offered width of 400 yields a 320 spec in the same mode;
        // with maxWidth 0 or an offered width of 300 the spec is passed through unchanged.
        if (maxWidth > 0 && maxWidth < measuredWidth) {
            final int measureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, measureSpecMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        try {
            // A NullPointerException from the superclass is logged instead of propagated.
            super.onSizeChanged(w, h, ow, oh);
        } catch (NullPointerException e) {
            AdsLogging.logd(logTag, "onSizeChanged", e);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // onViewAdded fires for direct children only, so a WebView nested deeper inside an added
        // view is not reached here.
        if (child instanceof WebView) {
            final WebView webView = (WebView) child;
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // In singleton mode the superclass never hears about window visibility changes.
        if (!useSingleTonAdView) {
            super.onWindowVisibilityChanged(visibility);
        }
    }

    public void pauseAds() {
        // A no-op before the controller exists or after destroy.
        if (mAdViewController != null) {
            mAdViewController.pauseRefresh();
        }
    }

    public void pauseWebViews() {
        // Delegates to WebViewUtils.pause with this view.
        WebViewUtils.pause(this);
    }

    @Override
    public void removeAllViews() {
        // After clearing, any existing debug views are re-added through the overridden addView,
        // which keeps them stacked above later ad content.
        super.removeAllViews();
        if (mDebugView != null) {
            addView(mDebugView);
        }
        if (mDebugExtraInfo != null) {
            addView(mDebugExtraInfo);
        }
        if (mDebugAdRefreshTimerView != null) {
            addView(mDebugAdRefreshTimerView);
        }
    }

    public void replaceContext(@NonNull Context c) {
        // The same context is a no-op.
        if (c == getContext()) {
            return;
        }
        try {
            // The view is detached from its parent before the swap; a failure here is logged and
            // the swap still runs.
            Views.removeFromParent(this);
        } catch (Exception ex) {
            AdsLogging.logd(logTag, "replaceContext: ", ex);
        }
        try {
            //replace the mContext field of the View, so that it uses the given (most likely
            //currently-displayed) activity context instead of the one provided at init time.
            Field currentActivityField = View.class.getDeclaredField("mContext");
            currentActivityField.setAccessible(true);
            currentActivityField.set(this, c);
            // Dispatches the new context's configuration so children react to its resources; on a
            // reflection failure the view keeps its old context but stays detached.
            dispatchConfigurationChanged(c.getResources().getConfiguration());
        } catch (NoSuchFieldException | IllegalAccessException e) {
            //keep the old context
        }
    }

    public void requestAd() {
        // Only singleton mode refreshes on request; otherwise this does nothing.
        if (useSingleTonAdView && getAdViewController() != null) {
            getAdViewController().forceRefresh();
        }
    }

    public void resumeAds() {

        if (mAdViewController == null) {
            return;
        }

        if (useSingleTonAdView) {
            // No ad received yet, so refresh resumes on the controller's normal schedule.
            if (mLastAdReceivedTime <= 0) {
                mAdViewController.resumeRefresh();
                return;
            }
            Integer adRefreshTimeMillis = mAdViewController.getRefreshTimeMillis();
            // Example: a 60000 ms refresh with the last ad 45000 ms ago gives 15000 ms to the next
            // load; 70000 ms ago gives max(0, -10000) = 0, loading immediately.
            long refreshMillis = (adRefreshTimeMillis != null && adRefreshTimeMillis > 0)
                    ? adRefreshTimeMillis : (DEFAULT_ROTATE_AD_SECONDS * 1000L);
            int timeToLoadNextAd = (int) Math.max(0L,
                    refreshMillis - (System.currentTimeMillis() - mLastAdReceivedTime));
            AdsLogging.logd("will call loadAd() in " + timeToLoadNextAd + " milliseconds",
                    logTag, null);
            // The shortened delay is set only for this resume, then the controller's original
            // value is restored.
            mAdViewController.setRefreshTimeMillis(timeToLoadNextAd);
            mAdViewController.resumeRefresh();
            mAdViewController.setRefreshTimeMillis(adRefreshTimeMillis);
        } else {
            // Outside singleton mode auto refresh is re-enabled before resuming.
            mAdViewController.setShouldAllowAutoRefresh(true);
            mAdViewController.resumeRefresh();
        }
    }

    public void resumeWebViews() {
        // Web views are resumed only while attached; otherwise the call is only logged.
        if (isAttachedToWindow()) {
            WebViewUtils.resume(this);
        } else {
            AdsLogging.logd("resumeWebViews() while not currently attached: " + this, logTag,
                    null);
        }
    }

    /**
     * Records the new content view, updates the refresh override and tracks the current adapter.
     *
     * @param view new ad view "changing" out the old ad view
     */
    @Override
    public void setAdContentView(@NonNull View view) {
        // Counted before anything else, so it reflects every call, including ones where no
        // controller exists.
        mContentsSet++;

        AdsLogging.logd(this + " ad shown on screen, waterfallId: " + getWaterfallRequestId()
                , logTag, null);

        // The collected WebViews are only logged here.
        final Set<WebView> webViews = WebViewCollector.collect(view);
        AdsLogging.logd(" found " + webViews.size() + " WebViews: " + webViews, logTag, null);

        if (mAdViewController != null) {
            // The recorded class name and the adapter counter come from the controller at the
            // moment the view is set.
            mLastLoadedCustomEventClassName = mAdViewController.getBaseAdClassName();
            mCustomAdaptersCalled++;
            if (mAdViewController.getAdAdapter() != null) {
                AdData adData = mAdViewController.getAdAdapter().mAdData;
                final String currentKeywords = mAdViewController.getKeywords();
                String refreshTimerString = null;
                // An explicit refreshOverrideMillis extra takes precedence over keyword detection
                // and always clears isAmazonAd.
                if (adData.getExtras().get("refreshOverrideMillis") != null) {
                    refreshTimerString = adData.getExtras()
                            .get("refreshOverrideMillis");
                    isAmazonAd = false;
                } else if ((!TextUtils.isEmpty(currentKeywords)
                        && currentKeywords.contains(AMAZON_AD_KEY)
                        && adData.getAdPayload().contains(AMAZON_LOAD_AD_KEYWORD))) {
                    isAmazonAd = true;
                    refreshTimerString = AMAZON_REFRESH_TIMER_STRING;
                } else {
                    isAmazonAd = false;
                }
                try {
                    if (refreshTimerString != null) {
                        // Example: "45000" becomes 45000L; no string gives null; "abc" throws
                        // NumberFormatException, which sets null and logs the bad value.
                        refreshOverrideMillis = Long.valueOf(refreshTimerString);
                    } else {
                        refreshOverrideMillis = null;
                    }
                } catch (NumberFormatException nfe) {
                    refreshOverrideMillis = null;
                    AdsLogging.logd(
                            "refreshOverrideMillis parameter is configured for "
                                    + mLastLoadedCustomEventClassName
                                    + " but is formatted incorrectly: "
                                    + refreshTimerString, logTag, null);
                }
            }
        }

        // The previous inline adapter is invalidated before the reference is replaced, unless it
        // already reports invalidated.
        if (mLastLoadedBannerAdapter != null && !mLastLoadedBannerAdapter.isInvalidated()) {
            mLastLoadedBannerAdapter.invalidate();

        }
        // Only InlineAdAdapter instances are tracked; any other adapter type leaves the previous
        // reference in place.
        if (mAdViewController != null && mAdViewController.getAdAdapter() != null
                && mAdViewController.getAdAdapter() instanceof InlineAdAdapter) {
            mLastLoadedBannerAdapter = (InlineAdAdapter) mAdViewController.getAdAdapter();
        }

        // Skipped when no class name is known, because the listener takes a non-null name.
        if (mAdFixListener != null && mLastLoadedCustomEventClassName != null) {
            mAdFixListener.onCustomEventLoaded(this, mLastLoadedCustomEventClassName, view);
        }
        recordAdContentEvent(view, mLastLoadedCustomEventClassName);
        // Reset after logging so the next content view counts from zero.
        mCustomAdaptersCalled = 0;
        // The content view is detached from any parent before the superclass adds it.
        Views.removeFromParent(view);
        if (mDebugging) {
            updateDebugInfo();
        }
        super.setAdContentView(view);
    }

    /**
     * null is ok and will clear existing listener.
     *
     * @param listener for additional ad fix
     */
    public void setAdFixListener(@Nullable MoPubAdFixListener listener) {
        mAdFixListener = listener;
    }

    public void setAdResponseInterceptor(@Nullable ObservableAdViewController.Listener listener) {
        if (mAdViewController instanceof ObservableAdViewController) {
            ((ObservableAdViewController) mAdViewController).setListener(listener);
        } else {
            AdsLogging.logd(
                    "Unable to set AdResponseInterceptor, as AdViewController is not an instance "
                            + "of " + "ObservableAdViewController: " + mAdViewController, logTag,
                    null);
        }
    }

    /**
     * null is ok, and will clear the old value.
     *
     * @param listener to receive ad state changes
     */
    public void setAdStateListener(@Nullable MoPubAdStateListener listener) {
        mAdStateListener = listener;
    }

    public void setAdType(AdType adType) {
        this.mAdType = adType;
        // Banner ads log under a banner tag; every other type, including null, uses the default
        // tag.
        logTag = (adType == AdType.Banner) ? "com.lantabex.ads.mopub.banner": "com.lantabex.ads.mopub.tmgMopubView";
    }

    public void setBlackBarFixEnabled(boolean value) {
        isBlackBarFixEnabled = value;
    }

    public void setDebugging(boolean debugging) {
        mDebugging = debugging;

        // With both flags on, new overlay views are built from the current context; otherwise all
        // three fields are cleared.
        if (mDebugging && sShowDebugOverlay) {
            setupDebugViews(getContext());
        } else {
            mDebugView = null;
            mDebugExtraInfo = null;
            mDebugAdRefreshTimerView = null;
        }
    }

    /**
     * sets the maximum number of ad responses cached by the precache controller
     *
     * @param cacheMaxSize max size
     */
    public void setMaxAdResponseCacheCount(int cacheMaxSize) {
        // No-op unless the controller is a PrecacheController.
        if (mAdViewController instanceof PrecacheController) {
            ((PrecacheController) mAdViewController).setCacheMaxSize(cacheMaxSize);
        }
    }

    /**
     * @param width the maximum width(in pixels) the MopubView should grow to, when there is a
     *              creative who requests a bigger width than its MopubView container.
     */
    public void setMaxWidth(int width) {
        // Takes effect at the next measure pass through onMeasure.
        this.maxWidth = width;
    }

    public void setTimeToRefresh(@NonNull final Long timeToRefresh) {
        // Only runs for banners with debugging and the overlay both enabled; otherwise the call is
        // ignored.
        if (mDebugging && sShowDebugOverlay && (mAdType == AdType.Banner)) {
            if (mTimeToRefreshHandler == null) {
                mTimeToRefreshHandler = new Handler(Looper.getMainLooper());
            }
            final Runnable timerRunnable = new Runnable() {
                @Override
                public void run() {
                    // timeToRefresh is an uptime timestamp; example: uptime 10000 and
                    // timeToRefresh 25500 give 15500 ms, truncated to 15 seconds.
                    secondsLeftToRefresh = TimeUnit.MILLISECONDS
                            .toSeconds(timeToRefresh - SystemClock.uptimeMillis());
                    if (mDebugAdRefreshTimerView != null) {
                        mDebugAdRefreshTimerView
                                .setText(Long.toString(secondsLeftToRefresh));
                    }

                    // The runnable reposts itself every 200 ms until the remaining time reaches
                    // zero or below.
                    if (secondsLeftToRefresh <= 0) {
                        mTimeToRefreshHandler.removeCallbacks(this);
                    } else {
                        mTimeToRefreshHandler.postDelayed(this, 200);
                    }
                }
            };
            // Any earlier countdown is cleared first, so only one timer runnable is pending.
            mTimeToRefreshHandler.removeCallbacksAndMessages(null);
            mTimeToRefreshHandler.post(timerRunnable);
        }
    }

    public void setUseSingleTonAdView(boolean use) {
        useSingleTonAdView = use;
        // Enabling singleton mode unregisters the screen-state receiver; disabling it does not
        // register it again.
        if (use) {
            unregisterScreenStateBroadcastReceiverHelper();
        }
    }

    public void setWaterfallRequestId(int nextId) {
        // Ignored by getWaterfallRequestId while a PrecacheController reports a non-negative id.
        waterfallRequestId = nextId;
    }

    public boolean shouldLoadNewAd() {
        // Example: DISPLAYED with waitingForBids false gives true; LOADING or AVAILABLE gives
        // false; any state with waitingForBids true gives false.
        return ((mState == MoPubAdState.UNINITIALIZED) || (mState == MoPubAdState.DISPLAYED))
                && !waitingForBids;
    }

    /**
     * optional dump method for log debugging
     */
    @Override
    public String toString() {
        // Without debugging, the default View description is used, so log lines that concatenate
        // this stay short.
        if (!mDebugging) {
            return super.toString();
        }
        return "TmgMopubView{" + "id=" + Integer.toHexString(System.identityHashCode(this))
                + "; mSerial=" + mSerial + ", state=" + mState + ", waitingForBids=" + waitingForBids
                + ", shown=" + (isShown() && getGlobalVisibleRect(mRect)) + '}';
    }

    /**
     * sets value for MoPub state, and "fires" any enclosed listener. This is also handy for
     * potentially marking the optimal time to call loadAd();
     *
     * @param newState state to set
     */
    public void transitionState(MoPubAdState newState) {
        // No same-state check is made: the log, the listener and the overlay refresh all run on
        // every call.
        AdsLogging.logd("transitioning " + this + " \u2192 " + newState, logTag, null);
        mState = newState;
        if (mAdStateListener != null) {
            mAdStateListener.onAdStateChanged(newState);
        }

        updateDebugInfo();
    }

    /**
     * Marks an available ad as displayed.
     */
    private final Runnable mTransitionToDisplayed = new Runnable() {
        @Override
        public void run() {
            // Acts only if the ad is still AVAILABLE when the delay ends. A new load, failure,
            // destroy or other state change in the meantime turns this into a no-op.
            if (mState == MoPubAdState.AVAILABLE) {
                transitionState(MoPubAdState.DISPLAYED);
            }
        }
    };

}
