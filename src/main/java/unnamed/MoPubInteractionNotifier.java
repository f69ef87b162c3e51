/*
 * Static hooks for fullscreen ad dismissal and reward events; both methods have empty bodies, so
 * calling them has no effect.
 */
package unnamed;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdLifecycleListener;

public abstract class MoPubInteractionNotifier {
    public static void notifyDismissed(AdLifecycleListener.FullscreenInteractionListener fullscreenInteractionListener) { }
    public static void notifyRewarded(final AdLifecycleListener.FullscreenInteractionListener fullscreenInteractionListener, final MoPubReward moPubReward) { }
}
