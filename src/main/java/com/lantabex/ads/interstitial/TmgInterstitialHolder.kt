/*
 * Wraps a fetched adapter with a 30-minute freshness window, passing listener and show calls
 * through to it.
 */
package com.lantabex.ads.interstitial

import java.util.concurrent.TimeUnit

@Suppress("MemberVisibilityCanBePrivate")
class TmgInterstitialHolder(val adapter: TmgInterstitialAdapter) {
  private var loadTimestamp = System.currentTimeMillis()

  /**
   * For a holder built at t=0, this reports false from the 30-minute mark on.
   */
  val isInterstitialReady: Boolean
    get() = adapter.isInterstitialReady && System.currentTimeMillis() - loadTimestamp < TimeUnit.MINUTES.toMillis(30)

  fun onAdReturned(listener: TmgInterstitialListener) {
    adapter.onAdReturned(listener)
  }

  fun showInterstitial(): Boolean {
    return adapter.showInterstitial()
  }
}
