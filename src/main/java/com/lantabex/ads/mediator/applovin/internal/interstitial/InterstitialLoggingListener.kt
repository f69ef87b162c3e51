/*
 * Writes one debug log line, tagged TmgAppLovinInterstitials, for each interstitial callback,
 * naming the callback and printing the ad, error or ad unit it received. Every method checks
 * AdsLogging.enabled first, so nothing is formatted or logged while logging is off.
 */
package com.lantabex.ads.mediator.applovin.internal.interstitial

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.lantabex.ads.AdsLogging

internal object InterstitialLoggingListener : MaxInterstitialAdCompositeListener() {
  private const val TAG: String = "TmgAppLovinInterstitials"
  override fun onAdClicked(ad: MaxAd) {
    if (AdsLogging.enabled) {
      AdsLogging.logd("onAdClicked $ad", TAG, null)
    }
  }

  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    if (AdsLogging.enabled) {
      AdsLogging.logd(
        "onAdDisplayFailed $ad, $error",
        TAG,
        null
      )
    }
  }

  override fun onAdDisplayed(ad: MaxAd) {
    if (AdsLogging.enabled) {
      AdsLogging.logd(
        "onAdDisplayed $ad",
        TAG,
        null
      )
    }
  }

  override fun onAdHidden(ad: MaxAd) {
    if (AdsLogging.enabled) {
      AdsLogging.logd(
        "onAdHidden $ad",
        TAG,
        null
      )
    }
  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    if (AdsLogging.enabled) {
      AdsLogging.logd(
        "onAdLoadFailed $adUnitId, $error",
        TAG,
        null
      )
    }
  }

  override fun onAdLoaded(ad: MaxAd) {
    if (AdsLogging.enabled) {
      AdsLogging.logd(
        "onAdLoaded $ad",
        TAG,
        null
      )
    }
  }

  override fun onAdRevenuePaid(maxAd: MaxAd) {
    if (AdsLogging.enabled) {
      // Revenue is read only when logging is on, and is appended after the ad's own text.
      val revenue = maxAd.revenue
      AdsLogging.logd(
        "onAdRevenuePaid $maxAd, revenue: $revenue",
        TAG,
        null
      )
    }
  }
}

internal fun CompositeInterstitialListener.withLogging(): CompositeInterstitialListener {
    return this
}
