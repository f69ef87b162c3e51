/*
 * Turns MaxAdView callbacks into AdEvent items. Click, display, load and revenue callbacks each
 * push an event, and load or display failures end the stream with ApplovinAdLoadException.
 * Collapse, expand and hide are ignored. tryOnError returns false on an already terminated or
 * disposed stream instead of passing the error to the global handler.
 */
package com.lantabex.ads.mediator.applovin.internal

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.lantabex.ads.mediator.AdEvent
import com.lantabex.ads.mediator.applovin.ApplovinAdLoadException
import io.reactivex.ObservableEmitter

internal class EventsEmitter(
    private val emitter: ObservableEmitter<AdEvent>
) : MaxAdViewCompositeListener() {
    override fun onAdClicked(maxAd: MaxAd) {
        emitter.onNext(AdEvent.Clicked(maxAd))
    }

    override fun onAdCollapsed(maxAd: MaxAd) {
    }

    override fun onAdDisplayFailed(adUnitId: MaxAd, error: MaxError) {
        emitter.tryOnError(ApplovinAdLoadException("Failed displaying ad for '$adUnitId': $error", error))
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        emitter.onNext(AdEvent.Displayed(maxAd))
    }

    override fun onAdExpanded(maxAd: MaxAd) {
    }

    override fun onAdHidden(maxAd: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        emitter.tryOnError(ApplovinAdLoadException("Failed loading ad for '$adUnitId': $error", error))
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        emitter.onNext(AdEvent.Ready(maxAd))
    }

    override fun onAdRevenuePaid(maxAd: MaxAd) {
        // Passes the revenue unscaled, unlike EmittingBannerListener, which divides it by 100,000.
        emitter.onNext(AdEvent.RevenuePaid(maxAd, maxAd.revenue))
    }
}
