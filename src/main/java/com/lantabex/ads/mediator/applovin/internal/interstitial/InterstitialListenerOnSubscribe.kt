/*
 * Starts loading an interstitial for a subscriber. It attaches the composite listener, copies the
 * request's parameters onto the ad, registers an EmittingLoadListener and then calls loadAd.
 */
package com.lantabex.ads.mediator.applovin.internal.interstitial

import com.applovin.mediation.ads.MaxInterstitialAd
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgInterstitialAdResponse
import com.lantabex.ads.mediator.applovin.internal.applovinExtras
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class InterstitialListenerOnSubscribe(
  private val request: TmgAdRequest,
  private val interstitialAd: MaxInterstitialAd,
  private val listeners: CompositeInterstitialListener
) : ObservableOnSubscribe<TmgInterstitialAdResponse> {
  override fun subscribe(emitter: ObservableEmitter<TmgInterstitialAdResponse>) {
    interstitialAd.setListener(listeners)
    interstitialAd.setRevenueListener(listeners)
    request.extras.forEach { (key, value) ->
      interstitialAd.setLocalExtraParameter(key, value)
    }
    request.keywords.forEach { (key, value) ->
      interstitialAd.setExtraParameter(key, value)
    }
    // These are applied after request.extras, so an AppLovin extra with the same key overwrites
    // the earlier value.
    request.applovinExtras.forEach { (key, value) ->
      interstitialAd.setLocalExtraParameter(key, value)
    }
    val listener = EmittingLoadListener(
      request = request,
      interstitialAd = interstitialAd,
      emitter = emitter,
      listeners = listeners
    )
    // Disposal destroys the ad and detaches the load listener.
    emitter.setCancellable {
      interstitialAd.destroy()
      listeners.removeListener(listener)
    }
    // The listener is registered before loadAd so the load callback has a listener to reach.
    listeners.addListener(listener)
    interstitialAd.loadAd()
  }
}
