/*
 * Forwards app analytics and purchase callbacks to the Adjust SDK as single events, keyed by the
 * tokens in AdjustEventNames.BELRANIX. doOnAppCreate must run first: it reads the app token from a
 * system property, starts Adjust in production mode and reports activity resume and pause to
 * Adjust. Until that succeeds, the started flag stays false, and every track call and the logout
 * reset do nothing locally.
 */
package com.belranix.android.utils.trackers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;

import io.wondrous.sns.data.model.Product;

/**
 * Sends the app's tracking events to Adjust with this app's event tokens. Adjust starts only
 * when an app token is configured (the "belranix.adjust.token" setting); without one, events are
 * dropped by the SDK.
 */
public class AdjustTrackerWrapper implements AnalyticsEventListener, BelranixPurchaseTracker {
    private static AdjustTrackerWrapper instance;

    private final AdjustEventNames events = AdjustEventNames.BELRANIX;
    private boolean started;

    /**
     * Lazily creates one shared instance; synchronized so that two concurrent first calls cannot
     * create two.
     */
    public static synchronized AdjustTrackerWrapper getInstance() {
        if (instance == null) {
            instance = new AdjustTrackerWrapper();
        }
        return instance;
    }

    public void doOnAppCreate(Application application) {
        // A missing or empty property leaves the tracker unstarted, so no events are ever sent to
        // Adjust.
        String token = System.getProperty("belranix.adjust.token", "");
        if (token.isEmpty()) {
            return;
        }
        AdjustConfig config = new AdjustConfig(application, token, AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
        // Adjust tracks sessions through onResume and onPause, so each activity's resume and pause
        // is forwarded; the other hooks are empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { Adjust.onResume(); }
            @Override public void onActivityPaused(Activity activity) { Adjust.onPause(); }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        // Set last, so events are sent only after configuration and lifecycle hooks are in place.
        started = true;
    }

    public void onLogout() {
        if (started) {
            // Removes the session partner parameters Adjust holds, so the next user's events do
            // not carry them.
            Adjust.resetSessionPartnerParameters();
        }
    }

    private void track(String token) {
        if (started) {
            Adjust.trackEvent(new AdjustEvent(token));
        }
    }

    @Override public void onAppStartAuthenticated() { track(events.VIDEO_DAILY_ACTIVE_USER); }
    @Override public void onInstall() { track(events.INSTALL); }
    @Override public void onLogin() { track(events.EVENT_UNIQUE_LOGIN); }

    @Override
    public void onSignUp(long myUserId) {
        // A sign-up sends two events, one per token; the user id is not passed to Adjust.
        track(events.EVENT_SIGNUP);
        track(events.EVENT_SIGNUP_ALL);
    }

    @Override public void onSendMessage() { track(events.FIRST_SEND_MESSAGE); }
    @Override public void onViewedBroadcast(@Nullable Bundle details) { track(events.VIEWED_BROADCAST); }
    @Override public void onStartedBroadcast() { track(events.STARTED_BROADCAST); }
    @Override public void onReceivedDiamond(@Nullable Bundle details) { track(events.RECEIVED_DIAMOND); }
    @Override public void onGaveGift() { track(events.GAVE_GIFT); }
    @Override public void onProfilePictureUploaded() { track(events.FIRST_UPLOAD_PROFILE_PICTURE); }

    @Override
    public void onPurchase(Product product, boolean productAutoSaved, BelranixPurchaseSource source) {
        // Only the bare event is sent; product, auto-save flag and source are not attached, so no
        // revenue or product details reach Adjust.
        track(events.PURCHASE);
    }
}
