/*
 * Fans out each AppLovin native-ad and revenue callback to a set of registered listeners, so one
 * listener on the loader can serve several subscribers. Since it is itself a
 * MaxAdViewNativeCompositeListener, composites can be nested.
 */
package com.lantabex.ads.mediator.applovin.internal.native_

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdView

open class CompositeNativeListener : MaxAdViewNativeCompositeListener()
{
    /**
     * Adding the same listener twice registers it once, and callbacks reach listeners in
     * registration order. add and remove return whether the set changed.
     */
    private val listeners = mutableSetOf<MaxAdViewNativeCompositeListener>()
    internal fun addListener(listener: MaxAdViewNativeCompositeListener) = listeners.add(listener)
    internal fun removeListener(listener: MaxAdViewNativeCompositeListener) = listeners.remove(listener)
    internal fun clear() = listeners.clear()

    override fun onAdRevenuePaid(nativeAd: MaxAd) {
        listeners.forEach { it.onAdRevenuePaid(nativeAd) }
    }

    override fun onNativeAdClicked(nativeAd: MaxAd) {
        listeners.forEach { it.onNativeAdClicked(nativeAd) }
    }

    override fun onNativeAdExpired(nativeAd: MaxAd) {
        listeners.forEach { it.onNativeAdExpired(nativeAd) }
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        listeners.forEach { it.onNativeAdLoadFailed(adUnitId, error) }
    }

    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, nativeAd: MaxAd) {
        listeners.forEach { it.onNativeAdLoaded(nativeAdView, nativeAd) }
    }
}
