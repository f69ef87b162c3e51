/*
 * Fans out every AppLovin interstitial callback to a set of registered listeners. This lets the
 * load listener and the per-ad event emitters share the single listener an ad can hold.
 */
package com.lantabex.ads.mediator.applovin.internal.interstitial

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

internal class CompositeInterstitialListener : MaxInterstitialAdCompositeListener() {
  /**
   * A Kotlin mutable set keeps insertion order, so callbacks reach listeners in the order they
   * were added, and adding the same instance twice has no effect.
   */
  private val listeners = mutableSetOf<MaxInterstitialAdCompositeListener>()

  internal fun addListener(listener: MaxInterstitialAdCompositeListener) = listeners.add(listener)

  internal fun clear() {
    listeners.clear()
  }

  override fun onAdClicked(ad: MaxAd) {
    listeners.forEach { it.onAdClicked(ad) }
  }

  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    listeners.forEach { it.onAdDisplayFailed(ad, error) }
  }

  override fun onAdDisplayed(ad: MaxAd) {
    listeners.forEach { it.onAdDisplayed(ad) }
  }

  override fun onAdHidden(ad: MaxAd) {
    listeners.forEach { it.onAdHidden(ad) }
  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    listeners.forEach { it.onAdLoadFailed(adUnitId, error) }
  }

  override fun onAdLoaded(ad: MaxAd) {
    listeners.forEach { it.onAdLoaded(ad) }
  }

  override fun onAdRevenuePaid(maxAd: MaxAd) {
    listeners.forEach { it.onAdRevenuePaid(maxAd) }
  }

  internal fun removeListener(listener: MaxInterstitialAdCompositeListener) = listeners.remove(listener)
}
