/*
 * Implements the analytics-event and purchase-tracker callbacks by passing each one to
 * DebugLog.logVerbose with only the callback's own name as the message, under the tag held in TAG;
 * every argument, whether a user id, bundle, product, success flag or purchase source, is ignored.
 */
package unnamed;

import com.belranix.android.utils.trackers.BelranixPurchaseTracker;
import android.os.Bundle;

import com.belranix.android.utils.trackers.BelranixPurchaseSource;
import com.belranix.android.utils.trackers.AnalyticsEventListener;

import io.wondrous.sns.data.model.Product;

/**
 * Tracker that only logs the name of each app event.
 */
public class AnalyticsTracker implements AnalyticsEventListener, BelranixPurchaseTracker {
    /**
     * Every callback goes through this one method, so changing the tag or log call here changes
     * the output for all events at once.
     */
    private void logEvent(String message) {
        DebugLog.logVerbose(AnalyticsTracker.TAG, message);
    }

    @Override
    public void onInstall() {
        logEvent("onInstall");
    }

    @Override
    public void onSignUp(long userId) {
        logEvent("onSignUp");
    }

    @Override
    public void onLogin() {
        logEvent("onLogin");

    }

    @Override
    public void onProfilePictureUploaded() {
        logEvent("onProfilePictureUploaded");
    }

    @Override
    public void onSendMessage() {
        logEvent("onSendMessage");
    }

    @Override
    public void onStartedBroadcast() {
        logEvent("onStartedBroadcast");
    }

    @Override
    public void onViewedBroadcast(Bundle extras) {
        logEvent("onViewedBroadcast");
    }

    @Override
    public void onGaveGift() {
        logEvent("onGaveGift");
    }

    @Override
    public void onPurchase(Product product, boolean wasSuccessful, BelranixPurchaseSource source) {
        // The product, success flag and source are dropped, so successful and failed purchases log
        // the same line.
        logEvent("onPurchase");
    }

    @Override
    public void onReceivedDiamond(Bundle bundle) {
        logEvent("onReceivedDiamond");
    }

    @Override
    public void onAppStartAuthenticated() {
        logEvent("onAppStartAuthenticated");
    }

    private static final String TAG = "acmetracker";
}
