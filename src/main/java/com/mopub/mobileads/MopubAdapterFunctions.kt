/*
 * Builds the load and interaction wrapper for a MoPub BaseAd and enforces an optional load timeout
 * on TmgAds.mainHandler. onLoadBanner must run first, because it assigns customEventListener,
 * which the timeout runnable calls. It then schedules that runnable from the timeoutMillis server
 * extra. A timeout reports NETWORK_TIMEOUT, invalidates the ad and sets timedOut, after which the
 * wrapper drops late load results; a real result that arrives before then cancels the pending
 * timeout.
 */
package com.mopub.mobileads

import com.lantabex.ads.AdType
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds

/**
 * Instantiated with a MoPub BaseAd instance and exposes functions that helps manage the expected
 * callbacks from CustomEventListener.
 */
class MopubAdapterFunctions(
        val customEvent: BaseAd,
        val adType: AdType?,
        networkName: String
) {
    val logTag: String

    lateinit var customEventListener: CustomEventListener
        private set

    /** Reports a load failure and invalidates the BaseAd once the configured timeout elapses */
    val timeoutRunnable: Runnable

    /** Flag to prevent ad callbacks if timed out */
    var timedOut: Boolean = false
        private set

    var timeoutMillis: Long? = null
        private set

    init {
        // For example, Banner with network "X" gives "com.lantabex.ads.mopub.banner.X", and a null
        // type gives "com.lantabex.ads.mopub.X".
        val tagPrefix = when(adType) {
            AdType.Banner -> "com.lantabex.ads.mopub.banner"
            AdType.Mrec -> "com.lantabex.ads.mopub.mrec"
            AdType.Native -> "com.lantabex.ads.mopub.native"
            AdType.RewardedVideo -> "com.lantabex.ads.mopub.rewardedvideo"
            else -> "com.lantabex.ads.mopub"
        }
        logTag = "$tagPrefix.$networkName"

        timeoutRunnable = Runnable {
            customEventListener.onAdLoadFailed(MoPubErrorCode.NETWORK_TIMEOUT)
            customEvent.onInvalidate()
            // Set only after the failure call, since the wrapper's onAdLoadFailed ignores calls
            // once timedOut is true and would swallow the timeout's own report.
            timedOut = true
            AdsLogging.logd("${customEvent::class.java.simpleName} failed to load within the configured timeout of $timeoutMillis.", logTag)
        }
    }

    /**
     * Wrap and configure the loadListener and interactionListener callbacks.
     */
    fun onLoadBanner(
            loadListener: AdLifecycleListener.LoadListener,
            interactionListener: AdLifecycleListener.InteractionListener?,
            serverExtras: Map<String, String>
    ) {
        customEventListener = object : CustomEventListenerWrapper(loadListener, interactionListener) {
            override fun onAdLoadFailed(errorCode: MoPubErrorCode) {
                if (!timedOut) {
                    TmgAds.mainHandler.removeCallbacks(timeoutRunnable)
                    super.onAdLoadFailed(errorCode)
                }
            }

            override fun onAdLoaded() {
                if (!timedOut) {
                    TmgAds.mainHandler.removeCallbacks(timeoutRunnable)
                    super.onAdLoaded()
                }
            }
        }

        val timeoutMillisString: String? = serverExtras["timeoutMillis"]
        // "5000" schedules a 5000 ms timeout; "5s" becomes null and is logged with no timeout; an
        // absent key sets no timeout and logs nothing.
        timeoutMillis = timeoutMillisString?.toLongOrNull()
        if (timeoutMillisString != null && timeoutMillis == null) {
            AdsLogging.logd("timeoutMillis parameter is configured for ${customEvent::class.java.simpleName}" +
                    " but is formatted incorrectly: $timeoutMillisString", logTag, null)
        } else {
            timeoutMillis?.let { TmgAds.mainHandler.postDelayed(timeoutRunnable, it) }
        }
    }
}
