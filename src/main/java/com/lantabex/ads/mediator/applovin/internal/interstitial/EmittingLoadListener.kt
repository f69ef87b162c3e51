/*
 * Handles load-phase callbacks for an interstitial and turns each successful load into one
 * TmgInterstitialAdResponse on the outer stream. Each response carries a navigator that shows the
 * ad and an events stream built from the shared composite listener. Load and display failures end
 * the outer stream with an error. Hiding an ad starts the next load, so one subscription can yield
 * many responses.
 */
package com.lantabex.ads.mediator.applovin.internal.interstitial

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lantabex.ads.mediator.AdEvent
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdResponseNavigator
import com.lantabex.ads.mediator.TmgInterstitialAdResponse
import com.lantabex.ads.mediator.applovin.ApplovinAdDisplayException
import com.lantabex.ads.mediator.applovin.ApplovinAdLoadException
import io.reactivex.ObservableEmitter

internal class EmittingLoadListener(
  private val request: TmgAdRequest,
  private val interstitialAd: MaxInterstitialAd,
  private val emitter: ObservableEmitter<TmgInterstitialAdResponse>,
  private val listeners: CompositeInterstitialListener
) : MaxInterstitialAdCompositeListener() {
  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    // Once the emitter is disposed, tryOnError does nothing instead of passing the error to the
    // global RxJava error handler.
    emitter.tryOnError(
      ApplovinAdDisplayException(
        message = "onAdDisplayFailed $error, $ad",
        error = error
      )
    )
  }

  // Load the next ad once the shown one is closed
  override fun onAdHidden(ad: MaxAd) {
    if (interstitialAd.isReady.not()) {
      interstitialAd.loadAd()
    }
  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    emitter.tryOnError(
      ApplovinAdLoadException(
        "Failed loading ad for '$adUnitId': $error",
        error
      )
    )
  }

  override fun onAdLoaded(ad: MaxAd) {
    when {
      // A load that finishes after disposal emits nothing and only detaches this listener.
      emitter.isDisposed -> listeners.removeListener(this)
      else -> {
        // The navigator ignores both of its arguments and shows the ad with the request's
        // placement name.
        val navigator = TmgAdResponseNavigator { _, _ ->
          interstitialAd.showAd(request.placementName)
        }
        // Events end with the first click
        val events = ApplovinInterstitialEventsObservable.create(
          listeners = listeners,
          readyAd = ad
        ).takeUntil { it is AdEvent.Clicked }
        emitter.onNext(
          TmgInterstitialAdResponse(
            nav = navigator,
            events = events,
            request = request,
            extraData = mapOf("applovin.max.response" to ad)
          )
        )
      }
    }
  }

  // Not needed while loading
  override fun onAdClicked(ad: MaxAd) {
  }

  override fun onAdDisplayed(ad: MaxAd) {
  }

  override fun onAdRevenuePaid(ad: MaxAd) {
  }
}
