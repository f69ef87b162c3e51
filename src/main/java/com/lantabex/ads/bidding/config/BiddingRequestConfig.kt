/*
 * Wraps a config container and hands out the bidding sections from it: one section per ad type,
 * one section per bidder, and a top-level timeout. The ad-type sections are read lazily and then
 * kept. The bidder sections are fetched again on each call. The timeout is re-read on every access
 * through an integer experiment keyed "timeout".
 */
package com.lantabex.ads.bidding.config

import androidx.annotation.RestrictTo
import com.lantabex.ads.AdType
import com.lantabex.ads.USE_LOGD
import com.lantabex.ads.setCallbacks
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.IntegerExperiment

/**
 * [ConfigContainer] wrapper for the bidding-related config.
 *
 * It uses keys as the following:
 * ```
 * "timeout": (seconds),
 * "banner": { ... },
 * "mrec": { ... },
 * "video": { ... },
 * "rv": { ... },
 * "interstitial": { ... },
 * "staticInterstitial": { ... },
 * "videoInterstitial": { ... },
 * ```
 *
 * Any other key may hold the section of a single bidder, see [forBidder].
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class BiddingRequestConfig(
    private val config: ConfigContainer
) {
    /**
     * Each section is looked up in the wrapped container on first use only, and that same instance
     * is returned afterwards.
     */
    private val forBanner by lazy { config.getContainer("banner") }
    private val forMrec by lazy { config.getContainer("mrec") }
    private val forVideo by lazy { config.getContainer("video") }
    private val forRv by lazy { config.getContainer("rv") }
    private val forInterstitial by lazy { config.getContainer("interstitial") }
    private val forStaticInterstitial by lazy { config.getContainer("staticInterstitial") }
    private val forVideoInterstitial by lazy { config.getContainer("videoInterstitial") }

    /**
     * Only the seven listed types have sections. Any other type, such as Native, throws
     * IllegalStateException via error().
     */
    fun forAdType(adType: AdType): ConfigContainer = when (adType) {
        AdType.Banner -> forBanner
        AdType.Mrec -> forMrec
        AdType.InlineVideo -> forVideo
        AdType.RewardedVideo -> forRv
        AdType.Interstitial -> forInterstitial
        AdType.StaticInterstitial -> forStaticInterstitial
        AdType.VideoInterstitial -> forVideoInterstitial
        else -> error("Unexpected AdType $adType")
    }

    /**
     * Not cached. Every call looks the section up again and attaches callbacks tagged with this
     * class's TAG and the bidder name.
     */
    fun forBidder(name: String): ConfigContainer =
        config.getContainer(name).setCallbacks(TAG, name)

    /**
     * Evaluated on each read, so a changed config value takes effect on the next request. The Int
     * is widened to Long for timeout operators.
     */
    internal val timeout: Long get() = TIMEOUT.getValue(config).toLong()

    private companion object {
        val TIMEOUT = IntegerExperiment.createExperiment("timeout", 5)

        @Deprecated(USE_LOGD)
        const val TAG = "BiddingRequestConfig"
    }
}
