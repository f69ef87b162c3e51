/*
 * Routes CustomEventListener callbacks to two listeners. Load results go to the required
 * LoadListener. Failure, shown, click and impression events go to the optional
 * InteractionListener, and are dropped when it is null. The auto-refresh, expand and collapse
 * callbacks reach that listener only when it also implements InlineInteractionListener. Reward
 * completion and dismissal bypass both listeners and go through MoPubInteractionNotifier, passing
 * this wrapper. Subclasses that override a CallSuper method must still call it, which is how the
 * timeout wrapper in MopubAdapterFunctions filters load results.
 */
package com.mopub.mobileads

import androidx.annotation.CallSuper
import com.mopub.common.MoPubReward
import unnamed.MoPubInteractionNotifier

/**
 * Implements MoPub's CustomEventListener and delegates functions to the expected LoadListener and
 * InteractionListener instances.
 */
open class CustomEventListenerWrapper(
        private val loadListener: AdLifecycleListener.LoadListener,
        private val interactionListener: AdLifecycleListener.InteractionListener?
) : CustomEventListener {
    @CallSuper
    override fun onAdLoaded() = loadListener.onAdLoaded()

    @CallSuper
    override fun onAdFailed(errorCode: MoPubErrorCode) {
        // This failure goes to the interaction listener; load failures arrive through
        // onAdLoadFailed instead.
        interactionListener?.onAdFailed(errorCode)
    }

    @CallSuper
    override fun onAdShown() {
        interactionListener?.onAdShown()
    }

    @CallSuper
    override fun onAdClicked() {
        interactionListener?.onAdClicked()
    }

    @CallSuper
    override fun onAdImpression() {
        interactionListener?.onAdImpression()
    }

    @CallSuper
    override fun onAdLoadFailed(errorCode: MoPubErrorCode) = loadListener.onAdLoadFailed(errorCode)

    //region Reward Video Callbacks
    override fun onAdComplete(moPubReward: MoPubReward?) {
        MoPubInteractionNotifier.notifyRewarded(this, moPubReward)
    }

    override fun onAdDismissed() {
        MoPubInteractionNotifier.notifyDismissed(this)
    }
    //endregion

    //region InlineInteractionListener overrides
    @CallSuper
    override fun onAdResumeAutoRefresh() {
        (interactionListener as? AdLifecycleListener.InlineInteractionListener)?.onAdResumeAutoRefresh()
    }

    @CallSuper
    override fun onAdPauseAutoRefresh() {
        (interactionListener as? AdLifecycleListener.InlineInteractionListener)?.onAdPauseAutoRefresh()
    }

    @CallSuper
    override fun onAdExpanded() {
        (interactionListener as? AdLifecycleListener.InlineInteractionListener)?.onAdExpanded()
    }

    @CallSuper
    override fun onAdCollapsed() {
        (interactionListener as? AdLifecycleListener.InlineInteractionListener)?.onAdCollapsed()
    }
    //endregion
}
