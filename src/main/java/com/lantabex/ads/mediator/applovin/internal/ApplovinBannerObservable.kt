/*
 * Creates a MaxAdView for each subscription, passes it through BannerListenerObservable, and ties
 * the view's lifetime to that subscription. Observable.using creates the view and its composite
 * listener on subscribe, and tears both down on completion, error or disposal, so each subscriber
 * gets its own view.
 */
package com.lantabex.ads.mediator.applovin.internal

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.lantabex.ads.AdType
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mediator.applovin.config.ApplovinMediatorConfig
import io.reactivex.Observable

internal object ApplovinBannerObservable {
    private fun createApplovinAdView(
        instance: AppLovinSdk,
        adUnitId: String,
        adType: AdType
    ): Pair<MaxAdView, CompositeBannerListener> {
        val activityWrapper = TmgAds.activityWrapper
        // Any AdType outside these five makes error() throw IllegalStateException inside the using
        // resource supplier, and that reaches the subscriber as onError.
        val format = when (adType) {
            AdType.Banner -> MaxAdFormat.BANNER
            AdType.Mrec -> MaxAdFormat.MREC
            AdType.RewardedVideo -> MaxAdFormat.REWARDED
            AdType.Native -> MaxAdFormat.NATIVE
            AdType.Interstitial -> MaxAdFormat.INTERSTITIAL
            else -> error("Unexpected adType $adType")
        }

        val adView = MaxAdView(adUnitId, format, instance, activityWrapper)
        val listeners = CompositeBannerListener()

        return Pair(adView, listeners)
    }

    fun create(
        config: ApplovinMediatorConfig,
        instance: AppLovinSdk,
        request: TmgAdRequest
    ): Observable<TmgAdViewResponse> {
        // When BannerListenerObservable emits a newer response, switchMap disposes the events
        // subscription of the previous one.
        return Observable.using(
            { createApplovinAdView(instance, config.forRequest(request), request.adType) },
            { (adView, listeners) ->
                BannerListenerObservable.create(request, adView, listeners)
                    .switchMap {
                        // Each response is emitted at once while its events stream stays subscribed;
                        // an events error fails the stream.
                        it.events?.ignoreElements()?.toObservable<TmgAdViewResponse>()?.startWith(it)
                    }
            },
            { (adView, listeners) ->
                adView.setListener(null)
                // Listeners are detached before destroy. Destroy is posted to the view's message
                // queue, so it runs after the dispose call returns rather than during it.
                adView.setRevenueListener(null)
                adView.post { adView.destroy() }
                listeners.clear()
            },
        )
    }
}
