/*
 * Bridges AppLovin native-ad callbacks into one RxJava emitter. Revenue, click, expiry and load
 * callbacks become AdEvent items, while a load failure ends the stream with
 * ApplovinAdLoadException.
 */
package com.lantabex.ads.mediator.applovin.internal.native_

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.lantabex.ads.mediator.AdEvent
import com.lantabex.ads.mediator.applovin.ApplovinAdLoadException
import io.reactivex.ObservableEmitter

internal class EventsEmitter(
    private val emitter: ObservableEmitter<AdEvent>
) : CompositeNativeListener() {

    override fun onAdRevenuePaid(nativeAd: MaxAd) {
        // The revenue value is read from the ad when the callback fires.
        emitter.onNext(AdEvent.RevenuePaid(nativeAd, nativeAd.revenue))
    }

    override fun onNativeAdClicked(nativeAd: MaxAd) {
        emitter.onNext(AdEvent.Clicked(nativeAd))
    }

    override fun onNativeAdExpired(nativeAd: MaxAd) {
        emitter.onNext(AdEvent.Expired(nativeAd))
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        // tryOnError drops a failure that arrives after the emitter is disposed or terminated,
        // instead of passing it to the global RxJava error handler.
        emitter.tryOnError(ApplovinAdLoadException("Failed loading ad for '$adUnitId': $error", error))
    }

    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, nativeAd: MaxAd) {
        emitter.onNext(AdEvent.Ready(nativeAdView, nativeAd))
    }
}
