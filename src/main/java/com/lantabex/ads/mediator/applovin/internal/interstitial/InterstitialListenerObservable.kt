/*
 * Wraps the load flow in an Observable. One InterstitialListenerOnSubscribe is built per call and
 * runs for every subscriber, each time attaching listeners and starting a load on the same ad.
 */
package com.lantabex.ads.mediator.applovin.internal.interstitial

import com.applovin.mediation.ads.MaxInterstitialAd
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgInterstitialAdResponse
import io.reactivex.Observable

internal object InterstitialListenerObservable {
  fun create(
    request: TmgAdRequest,
    interstitialAd: MaxInterstitialAd,
    listeners: CompositeInterstitialListener
  ): Observable<TmgInterstitialAdResponse> = Observable.create(
    InterstitialListenerOnSubscribe(
      request = request,
      interstitialAd = interstitialAd,
      listeners = listeners
    )
  )
}
