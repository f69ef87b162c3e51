/*
 * Ad event callbacks with empty defaults, so subclasses override only what they need.
 */
package com.lantabex.ads.interstitial

@Suppress("CheckResult")
open class TmgInterstitialListener {
  open fun onShown(ad: TmgInterstitialAdapter) { }

  open fun onDismissed(ad: TmgInterstitialAdapter) { }

  open fun onClicked(ad: TmgInterstitialAdapter) { }

  open fun onError(ad: TmgInterstitialAdapter) { }
}
