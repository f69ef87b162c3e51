/*
 * Gives each supported ad type its own LegacyBiddingRequestConfig. Each one is built lazily from a
 * sub-container of the client config at the path $.bidding.<type>.sync.
 */
package com.lantabex.ads.bidding.config

import com.lantabex.ads.AdType
import com.lantabex.ads.mediator.TmgAdRequest
import io.wondrous.sns.data.config.ConfigContainer

/**
 * Client config for legacy (synchronous) ad bids.
 */
class LegacyBiddingConfig(private val config: ConfigContainer) {
    /**
     * Built on first access and then reused. The backslash stops Kotlin reading $ as a string
     * template.
     */
    private val forBanner: LegacyBiddingRequestConfig by lazy {
        LegacyBiddingRequestConfig(config.getContainer("\$.bidding.banner.sync"))
    }

    private val forMrec: LegacyBiddingRequestConfig by lazy {
        LegacyBiddingRequestConfig(config.getContainer("\$.bidding.mrec.sync"))
    }

    private val forVideo: LegacyBiddingRequestConfig by lazy {
        LegacyBiddingRequestConfig(config.getContainer("\$.bidding.video.sync"))
    }

    private val forRv: LegacyBiddingRequestConfig by lazy {
        LegacyBiddingRequestConfig(config.getContainer("\$.bidding.rv.sync"))
    }

    private val forInterstitial: LegacyBiddingRequestConfig by lazy {
        LegacyBiddingRequestConfig(config.getContainer("\$.bidding.interstitial.sync"))
    }

    /**
     * Only these five ad types are handled. Any other AdType makes error() throw
     * IllegalStateException.
     */
    internal fun forAdType(adType: AdType) = when (adType) {
        AdType.Banner -> forBanner
        AdType.Mrec -> forMrec
        // InlineVideo reads the video path, not a path named after the type.
        AdType.InlineVideo -> forVideo
        AdType.RewardedVideo -> forRv
        AdType.Interstitial -> forInterstitial
        else -> error("Unexpected AdType $adType")
    }

    /**
     * Gets the bid configuration specific to the type of ad in this request.
     */
    fun forRequest(request: TmgAdRequest) = forAdType(request.adType)
}
