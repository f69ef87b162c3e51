/*
 * Bridges banner loads to one subscriber. Load and display failures end the stream with an error,
 * and each onAdLoaded emits a TmgAdViewResponse carrying the view, response metadata, scaled
 * revenue and a stream of later view events. All other callbacks are ignored here; event
 * forwarding is left to the per-ad stream.
 */
package com.lantabex.ads.mediator.applovin.internal

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.lantabex.ads.mediator.AdEvent
import com.lantabex.ads.mediator.AdResponseInfo
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mediator.applovin.ApplovinAdDisplayException
import com.lantabex.ads.mediator.applovin.ApplovinAdLoadException
import com.lantabex.ads.mediator.applovin.ApplovinMediator
import io.reactivex.ObservableEmitter

internal class EmittingBannerListener(
    private val request: TmgAdRequest,
    private val view: MaxAdView,
    private val emitter: ObservableEmitter<TmgAdViewResponse>,
    private val listeners: CompositeBannerListener
) : MaxAdViewCompositeListener() {
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        emitter.tryOnError(ApplovinAdDisplayException("Failed displaying ad $ad", error))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        emitter.tryOnError(ApplovinAdLoadException("Failed loading ad for '$adUnitId': $error", error))
    }

    override fun onAdLoaded(ad: MaxAd) {
        // A disposed subscriber will never receive the view, so it is destroyed rather than
        // emitted.
        if (emitter.isDisposed) {
            view.destroy()
            return
        }

        // Divides the reported revenue by 100,000; for example, 0.5 becomes 0.000005.
        val revenue = ad.revenue / 100_000.0

        // The attached event stream listens on the shared composite for this ad and completes
        // right after delivering the first Clicked event.
        emitter.onNext(
            TmgAdViewResponse(
                view,
                request,
                mapOf(
                    AdResponseInfo(
                        sourceMediator = ApplovinMediator::class.java,
                        winningSourceMediator = MAX_ADS,
                        sourceAdNetwork = ad.networkName,
                        latencyMillis = ad.waterfall?.latencyMillis,
                        responseObject = ad
                    ).asPair,
                    "tmg.ad.revenue" to revenue
                ),
                ApplovinBannerEventsObservable.create(listeners, ad).takeUntil { it is AdEvent.Clicked }
            )
        )
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
    }
}
