/*
 * Builds an interstitial response stream whose ad exists only while the stream is subscribed.
 * Observable.using creates the MaxInterstitialAd and its composite listener, hands both to
 * InterstitialListenerObservable, and tears them down when the stream ends or is disposed.
 */
package com.lantabex.ads.mediator.applovin.internal.interstitial

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgInterstitialAdResponse
import com.lantabex.ads.mediator.applovin.config.ApplovinMediatorConfig
import io.reactivex.Observable

internal object ApplovinInterstitialObservable {
  private fun createInterstitialAd(
    adUnitId: String,
    sdk: AppLovinSdk,
    activity: Activity
  ): Pair<MaxInterstitialAd, CompositeInterstitialListener> {
    return Pair(
      MaxInterstitialAd(adUnitId, sdk, activity),
      CompositeInterstitialListener().withLogging()
    )
  }

  fun create(
    config: ApplovinMediatorConfig,
    instance: AppLovinSdk,
    request: TmgAdRequest
  ): Observable<TmgInterstitialAdResponse> {
    return Observable.using(
      {
        // The cast throws if the UI context is not an Activity, and because it runs inside the
        // resource supplier, that error reaches the subscriber.
        val activity = TmgAds.uiContext() as Activity
        val adUnitId = config.forRequest(request)
        return@using createInterstitialAd(adUnitId, instance, activity)
      },
      { (ad, listeners) ->
        InterstitialListenerObservable.create(
          request = request,
          interstitialAd = ad,
          listeners = listeners
        )
      },
      { (ad, listeners) ->
        ad.setListener(null)
        ad.setRevenueListener(null)
        // Both listeners are detached from the ad before it is destroyed, and then the composite
        // drops its own entries.
        ad.destroy()
        listeners.clear()
      })
  }
}
