/*
 * Static helpers that forward the loaded, failed and closed interstitial ad events for a listener
 * to CriteoListenerDefaults.
 */
package unnamed;

import com.criteo.publisher.CriteoErrorCode;
import com.criteo.publisher.CriteoInterstitialAdListener;

public abstract class CriteoInterstitialCallbacks {
    /**
     * Adds no logic of its own; the listener goes straight to CriteoListenerDefaults.
     */
    public static void notifyLoaded(CriteoInterstitialAdListener listener) {
        CriteoListenerDefaults.notifyLoaded(listener);
    }

    public static void notifyOpened(CriteoInterstitialAdListener listener) {

    }

    public static void notifyFailed(CriteoInterstitialAdListener listener, CriteoErrorCode errorCode) {
        // The error code is passed on unchanged.
        CriteoListenerDefaults.notifyFailed(listener, errorCode);
    }

    public static void notifyClosed(CriteoInterstitialAdListener listener) {
        CriteoListenerDefaults.notifyClosed(listener);
    }

    public static void notifyLeftApp(CriteoInterstitialAdListener listener) {
    }
}
