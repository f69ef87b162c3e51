/*
 * Fans out every MaxAdView callback to a changing set of MaxAdViewCompositeListener instances, so
 * one object stays installed on the view while per-load and per-event listeners come and go. The
 * copy-on-write set lets a callback iterate a snapshot even while listeners add or remove
 * themselves during it. A listener added twice is kept once.
 */
package com.lantabex.ads.mediator.applovin.internal

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import java.util.concurrent.CopyOnWriteArraySet

internal class CompositeBannerListener : MaxAdViewCompositeListener() {
    private val listeners = CopyOnWriteArraySet<MaxAdViewCompositeListener>()

    internal fun addListener(listener: MaxAdViewCompositeListener) =
        listeners.add(listener)

    internal fun removeListener(listener: MaxAdViewCompositeListener) =
        listeners.remove(listener)

    /**
     * Drops every target; later callbacks reach no one until a listener is added again.
     */
    internal fun clear() = listeners.clear()

    override fun onAdClicked(maxAd: MaxAd) {
        listeners.forEach { it.onAdClicked(maxAd) }
    }

    override fun onAdCollapsed(maxAd: MaxAd) {
        listeners.forEach { it.onAdCollapsed(maxAd) }
    }

    override fun onAdDisplayFailed(adUnitId: MaxAd, error: MaxError) {
        listeners.forEach { it.onAdDisplayFailed(adUnitId, error) }
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        listeners.forEach { it.onAdDisplayed(maxAd) }
    }

    override fun onAdExpanded(maxAd: MaxAd) {
        listeners.forEach { it.onAdExpanded(maxAd) }
    }

    override fun onAdHidden(maxAd: MaxAd) {
        listeners.forEach { it.onAdHidden(maxAd) }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        listeners.forEach { it.onAdLoadFailed(adUnitId, error) }
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        listeners.forEach { it.onAdLoaded(maxAd) }
    }

    override fun onAdRevenuePaid(maxAd: MaxAd) {
        listeners.forEach { it.onAdRevenuePaid(maxAd) }
    }
}
