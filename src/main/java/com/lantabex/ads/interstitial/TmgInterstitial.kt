/*
 * Shows full-screen interstitial ads behind a short fade-in overlay, rationed by section-visit
 * counts and impression limits kept in InterstitialPrefs. Callers invoke prepareToShow on each
 * section visit. Once enough visits accumulate, it either shows the overlay for a ready ad or
 * fetches one, and adFetcherListener shows the overlay when the ad arrives. The overlay posts a
 * delayed runnable on the main handler that shows the ad after OVERLAY_DURATION. adShowListener
 * then records the impression, forwards events to callback and statsListener, and fetches the next
 * ad on dismissal. isWaitingToShow and isOverlayShowing carry state between these callbacks, and
 * onPause and onResume cancel and restart the pending show.
 */
package com.lantabex.ads.interstitial

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAdViewability
import com.lantabex.ads.TmgAds
import com.lantabex.ads.caching.R
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
@Deprecated("To be replaced by mediator-agnostic AdPlugins")
open class TmgInterstitial(
        private var fetcher: TmgInterstitialFetcher,
        private var config: TmgInterstitialAdConfig
) : TmgAdViewability.Trait {

    /**
     * Rebuilt from config by updateConfigPrefs; holds the visit counters and per-window impression
     * limits that load and prepareToShow read and reset.
     */
    private lateinit var configPrefs: InterstitialPrefs

    private var currentAd: TmgInterstitialHolder? = null

    private var initialized: Boolean = false

    /**
     * True from showOverlay until showInterstitial runs; onResume uses it to put the overlay back,
     * and showOverlay uses it to skip the fade-in when re-adding.
     */
    private var isOverlayShowing: Boolean = false

    private var showInterstitialRunnable: Runnable? = null
    private var overlay: View? = null

    /**
     * Set when prepareToShow triggers with no ready ad, so the next returned ad shows the overlay;
     * a failed fetch or an exceeded limit clears it.
     */
    private var isWaitingToShow = false

    private var lastLoadTimestamp = 0L

    private fun hideOverlay() {
        (overlay?.parent as? ViewGroup)?.removeView(overlay)
        overlay = null
    }

    var callback: TmgInterstitialListener? = null

    companion object {
        /**
         * Any parse exception is logged and yields null instead of an instance.
         */
        fun createFromJson(fetcher: TmgInterstitialFetcher, jsonConfig: String): TmgInterstitial? {
            return try {
                val config = TmgAds.gson.fromJson(jsonConfig, TmgInterstitialAdConfig::class.java)
                TmgInterstitial(fetcher, config)
            } catch (e: Exception) {
                AdsLogging.logd("failed to parse json config: $jsonConfig", "com.lantabex.ads.interstitial", e)
                null
            }
        }

        const val OVERLAY_DURATION = 3000L

        const val MAX_MIN_IN_CACHE = 30L
    }

    private val adFetcherListener: TmgInterstitialFetcher.Listener = object : TmgInterstitialFetcher.Listener {
        override fun onAdReturned(ad: TmgInterstitialHolder) {
            AdsLogging.logd("onAdReturned was called for interstitial $name, ${ad?.adapter.toString()}.", "com.lantabex.ads.interstitial")
            currentAd = ad
            statsListener?.onInterstitialLoaded()
            // The overlay appears before the show listener is attached below; this holds only
            // because showInterstitial runs after the OVERLAY_DURATION delay.
            if (isWaitingToShow) {
                isWaitingToShow = false
                showOverlay()
            }
            lastLoadTimestamp = System.currentTimeMillis()
            ad?.onAdReturned(adShowListener)
        }

        override fun onAdFailed(error: String) {
            AdsLogging.logd("onAdFailed was called for interstitial $name, $error.", "com.lantabex.ads.interstitial")
            isWaitingToShow = false
        }
    }

    private val adShowListener: TmgInterstitialListener = object : TmgInterstitialListener() {
        override fun onShown(ad: TmgInterstitialAdapter) {
            AdsLogging.logd("onInterstitialShown was called for interstitial $name, $ad.", "com.lantabex.ads.interstitial")
            callback?.onShown(ad)
            statsListener?.onInterstitialImpression()

            // Also sets the visit requirement to minSectionVisitsInterval, so the next show needs
            // that many section visits.
            onAdImpression(ad)
        }

        override fun onDismissed(ad: TmgInterstitialAdapter) {
            viewability.onDetached()
            hideOverlay()
            AdsLogging.logd("onInterstitialDismissed was called for interstitial $name, $ad.", "com.lantabex.ads.interstitial")
            callback?.onDismissed(ad)
            // Fetches the next ad right after dismissal so one is ready for the next trigger,
            // still subject to the limits in load.
            load()
        }

        override fun onClicked(ad: TmgInterstitialAdapter) {
            AdsLogging.logd("onInterstitialClicked was called for interstitial $name, $ad.", "com.lantabex.ads.interstitial")
            callback?.onClicked(ad)
        }

        // Only tears down the overlay; unlike onDismissed it neither notifies callback nor fetches
        // a new ad.
        override fun onError(ad: TmgInterstitialAdapter) {
            viewability.onDetached()
            hideOverlay()
            AdsLogging.logd("onError while showing was called for interstitial $name, $ad.", "com.lantabex.ads.interstitial")
        }
    }

    /**
     * Created before the init block runs, while currentAd is still null, so the name it receives
     * carries a null id.
     */
    override val viewability: TmgAdViewability = TmgAdViewability(name)

    var statsListener: TmgInterstitialAds.InterstitialStatsListener? = null

    /**
     * Must stay below adFetcherListener: Kotlin runs initializers in order, and load() here would
     * otherwise pass a still-null listener to the fetcher.
     */
    init {
        initialize()
    }

    private fun initialize() {
        updateConfigPrefs()
        // Preloads at construction only when no section visits are required and the stored visit
        // count already meets the stored requirement.
        if (config.enabled && config.minSectionVisitsRequired == 0) {
            val visits = configPrefs.currentSectionVisits.get()
            if (visits >= configPrefs.sectionVisitsRequired.get() && !initialized) {
                initialized = true
                load()
            }
        }
    }

    private fun load() {
        var limitExceeded = false

        for (limit in configPrefs.limits) {
            // A window resets once its duration has passed since its first impression, or when
            // none was recorded (0); e.g. with durationMin 60, a load after first impression +
            // 3,600,000 ms sets currentImpressions to 0.
            if (System.currentTimeMillis() > limit.firstImpressionTimestamp.get() + TimeUnit.MINUTES.toMillis(limit.durationMin) || limit.firstImpressionTimestamp.get() == 0L) {
                limit.currentImpressions.set(0)
                // Resetting the "hour" window also restores the visit requirement to
                // minSectionVisitsRequired and zeroes the visit count.
                if (limit.name == "hour") {
                    configPrefs.sectionVisitsRequired.set(config.minSectionVisitsRequired)
                    configPrefs.currentSectionVisits.set(0)
                }
            }

            // Any single window at its cap blocks the fetch, even when other windows still have
            // room.
            if (limit.currentImpressions.get() >= limit.maxImpressions) {
                limitExceeded = true
            }
        }

        if (!limitExceeded) {
            fetcher.fetchAd(adFetcherListener)
        } else {
            isWaitingToShow = false
        }
    }

    private val name: String
        get() = javaClass.simpleName + "(id = ${currentAd?.adapter?.instanceId})"

    private fun onAdImpression(ad: TmgInterstitialAdapter) {
        configPrefs.incrementImpressions()
        configPrefs.sectionVisitsRequired.set(config.minSectionVisitsInterval)
    }

    @SuppressLint("CheckResult")
    private fun showInterstitial() {
        isOverlayShowing = false
        if (currentAd?.isInterstitialReady == true) {
            val overlayText = overlay?.findViewById<TextView>(R.id.overlay_text)
            // Only the overlay text fades; the overlay view stays until onDismissed or onError
            // removes it.
            overlayText?.animate()?.alpha(0f)

            currentAd?.showInterstitial()
        } else {
            hideOverlay()
            AdsLogging.logd("tried to show interstitial but interstitial wasn't ready", "com.lantabex.ads.interstitial")
        }
    }

    private fun showOverlay() {
        (overlay?.parent as? ViewGroup)?.removeView(overlay)
        // Any earlier overlay is detached first so only one is on screen; the new one is added to
        // the window of the activity TmgAds.activityWrapper holds.
        overlay = LayoutInflater.from(TmgAds.appContext).inflate(R.layout.interstitial_overlay, null)

        if (overlay != null) {

            val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            TmgAds.activityWrapper.window.addContentView(overlay, params)
            overlay!!.bringToFront()

            // On a re-add from onResume the flag is already true, so the fade-in and viewability
            // attach happen only on first display.
            if (!isOverlayShowing) {
                viewability.onAttached()
                overlay!!.alpha = 0f
                overlay!!.animate()?.apply {
                    duration = 500
                    alpha(1f)
                }
            }
        }
        isOverlayShowing = true

        // The overlay stays up for OVERLAY_DURATION before the interstitial itself is shown
        showInterstitialRunnable?.let { TmgAds.mainHandler.removeCallbacks(it) }
        showInterstitialRunnable = Runnable {
            showInterstitial()
        }
        TmgAds.mainHandler.postDelayed(showInterstitialRunnable, OVERLAY_DURATION)
    }

    private fun updateConfigPrefs() {
        configPrefs = InterstitialPrefs(config)
    }

    /**
     * Cancels the pending show and drops the loaded ad; the overlay view and isOverlayShowing are
     * not touched.
     */
    fun clear() {
        if (showInterstitialRunnable != null) {
            TmgAds.mainHandler.removeCallbacks(showInterstitialRunnable)
        }

        currentAd = null
    }

    /**
     * Only cancels the pending show; isOverlayShowing stays true, so onResume re-adds the overlay
     * and restarts the delay.
     */
    override fun onPause() {
        if (showInterstitialRunnable != null) {
            TmgAds.mainHandler.removeCallbacks(showInterstitialRunnable)
        }
    }

    override fun onResume() {
        if (isOverlayShowing) {
            showOverlay()
        }
    }

    fun updateAdFetcher(adFetcher: TmgInterstitialFetcher) {
        fetcher = adFetcher
    }

    /**
     * Rebuilds the prefs from the new config without triggering a load.
     */
    fun updateConfig(interstitialConfigArg: TmgInterstitialAdConfig) {
        config = interstitialConfigArg
        updateConfigPrefs()
    }

    /**
     * Does nothing while the config is disabled; otherwise the listener replaces any earlier
     * callback, null included.
     */
    @JvmOverloads
    fun prepareToShow(listener: TmgInterstitialListener? = null) {
        val interstitialAdsConfig = config

        if (!interstitialAdsConfig.enabled) {
            return
        }

        callback = listener

        configPrefs.currentSectionVisits.inc()
        val visits = configPrefs.currentSectionVisits.get()
        // With sectionVisitsRequired 3, the first two calls only count; the third resets the count
        // to 0 and shows or fetches.
        if (visits >= configPrefs.sectionVisitsRequired.get()) {
            configPrefs.currentSectionVisits.set(0)

            if (currentAd?.isInterstitialReady == true) {
                showOverlay()
            } else {
                isWaitingToShow = true
                load()
            }
        }
    }
}
