/*
 * Sends analytics callbacks on to a list of event listeners, and purchase callbacks on to a
 * separate list of purchase trackers. getInstance creates one shared instance the first time it is
 * called and registers the trackers in a fixed order, and every event reaches them in that order.
 * The login tracker joins only eventListeners, so it never receives onPurchase.
 * dispatchLoggedEvent turns four TrackingEvent values into the matching callbacks and drops all
 * others.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.os.Bundle;

import com.belranix.android.connector.Constants;
import com.belranix.android.utils.trackers.AdjustTrackerWrapper;
import com.belranix.android.utils.trackers.AnalyticsEventListener;
import com.belranix.android.utils.trackers.BelranixPurchaseSource;
import com.belranix.android.utils.trackers.BelranixPurchaseTracker;
import com.belranix.android.utils.trackers.WebViewGoneTracker;
import com.belranix.android.utils.wrappers.AnalyticsWrapper;

import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.logger.SnsLoggedEvent;
import io.wondrous.sns.tracking.TrackingEvent;

import java.util.ArrayList;

public class AnalyticsEventDispatcher implements AnalyticsEventListener, BelranixPurchaseTracker {
    private static AnalyticsEventDispatcher sInstance = null;
    private final ArrayList<AnalyticsEventListener> eventListeners = new ArrayList<>();
    private final ArrayList<BelranixPurchaseTracker> purchaseListeners = new ArrayList<>();
    private final WebViewGoneTracker webViewGoneTracker = new WebViewGoneTracker();

    /**
     * sInstance is assigned before installTrackers runs, and trackers are installed only on the
     * first call.
     */
    public static AnalyticsEventDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyticsEventDispatcher();
            sInstance.installTrackers();
        }

        return sInstance;
    }

    /**
     * Listeners are notified in this insertion order: the conditional tracker first, then
     * AnalyticsTracker, AnalyticsWrapper and the login tracker. Reordering these calls changes the
     * delivery order. webViewGoneTracker is only installed and never receives events from this
     * class.
     */
    private void installTrackers() {
        addAdjustTracker();
        addLocalTracker();
        addAnalyticsWrapper();
        addLoginTracker();
        webViewGoneTracker.install();
    }

    private void addLoginTracker() {
        // Reads BelranixApp's DI component, so that graph must exist when the dispatcher is
        // first created.
        AnalyticsEventListener loginTracker = BelranixApp.getInstance().provideBelranixDi().appComponent().loginTracker();
        eventListeners.add(loginTracker);
    }

    private void addAnalyticsWrapper() {
        eventListeners.add(AnalyticsWrapper.INSTANCE);
        purchaseListeners.add(AnalyticsWrapper.INSTANCE);
    }

    private void addAdjustTracker() {
        // Added only when Constants.IS_BELRANIX is true; otherwise Adjust receives nothing from here.
        if (Constants.IS_BELRANIX) {
            AdjustTrackerWrapper adjustTrackerWrapper = AdjustTrackerWrapper.getInstance();
            eventListeners.add(adjustTrackerWrapper);
            purchaseListeners.add(adjustTrackerWrapper);
        }
    }

    private void addLocalTracker() {
        AnalyticsTracker analyticsTracker = new AnalyticsTracker();
        eventListeners.add(analyticsTracker);
        purchaseListeners.add(analyticsTracker);
    }

    @Override
    public void onInstall() {
        // Each on* callback forwards to every listener in list order with no catch, so an
        // exception thrown by one listener stops delivery to the ones after it.
        for (AnalyticsEventListener listener : eventListeners) {
            listener.onInstall();
        }
    }

    @Override
    public void onSendMessage() {
        for (AnalyticsEventListener listener : eventListeners) {
            listener.onSendMessage();
        }
    }

    @Override
    public void onStartedBroadcast() {
        for (AnalyticsEventListener listener : eventListeners) {
            listener.onStartedBroadcast();
        }
    }

    @Override
    public void onViewedBroadcast(Bundle bundle) {
        for (AnalyticsEventListener listener : eventListeners) {
            listener.onViewedBroadcast(bundle);
        }
    }

    @Override
    public void onGaveGift() {
        for (AnalyticsEventListener listener : eventListeners) {
            listener.onGaveGift();
        }
    }

    @Override
    public void onReceivedDiamond(Bundle bundle) {
        for (AnalyticsEventListener listener : eventListeners) {
            listener.onReceivedDiamond(bundle);
        }
    }

    @Override
    public void onSignUp(long countryId) {
        for (AnalyticsEventListener listener : eventListeners) {
            listener.onSignUp(countryId);
        }
    }

    @Override
    public void onAppStartAuthenticated() {
        for (AnalyticsEventListener listener : eventListeners) {
            listener.onAppStartAuthenticated();
        }
    }

    @Override
    public void onLogin() {
        for (AnalyticsEventListener listener : eventListeners) {
            listener.onLogin();
        }
    }

    @Override
    public void onProfilePictureUploaded() {
        for (AnalyticsEventListener listener : eventListeners) {
            listener.onProfilePictureUploaded();
        }
    }

    @Override
    public void onPurchase(Product product, boolean purchasedTokens, BelranixPurchaseSource source) {
        // Only purchaseListeners are notified, which excludes the login tracker.
        for (BelranixPurchaseTracker listener : purchaseListeners) {
            listener.onPurchase(product, purchasedTokens, source);
        }
    }

    public void dispatchLoggedEvent(SnsLoggedEvent event, Bundle params) {
        // A null event also returns here, because instanceof is false for null.
        if (!(event instanceof TrackingEvent) || event.getEventName() == null) {
            return;
        }

        // Only the view-broadcast and received-diamonds cases pass params on; the other two events
        // drop them.
        switch ((TrackingEvent) event) {
            case LIVE_START_BROADCAST:
                onStartedBroadcast();
                break;

            case LIVE_VIEW_BROADCAST:
                onViewedBroadcast(params);
                break;

            case GIFT_SENT:
                onGaveGift();
                break;

            case ME_RECEIVED_DIAMONDS:
                onReceivedDiamond(params);
                break;

            default:
                break;
        }
    }
}
