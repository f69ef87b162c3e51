/*
 * Fans each rewarded-ad callback out to every listener in a set, so a single SDK listener can
 * serve both the load listener and the per-subscription event emitters. Listeners are added and
 * removed while the ad lives, and clear() empties the set when the ad is released.
 */
package com.lantabex.ads.mediator.applovin.internal.reward

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward

internal class CompositeRewardListener : MaxRewardedAdCompositeListener() {
  /**
   * Because this is a set, adding the same listener twice registers it only once, and removal goes
   * by equality.
   */
  private val listeners = mutableSetOf<MaxRewardedAdCompositeListener>()
  internal fun addListener(listener: MaxRewardedAdCompositeListener) = listeners.add(listener)
  internal fun removeListener(listener: MaxRewardedAdCompositeListener) = listeners.remove(listener)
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
    // Iterates over a copy because listeners may change the set during this call; for example,
    // EmittingLoadListener removes itself here.
    listeners.toList().forEach { it.onAdLoaded(ad) }
  }

  override fun onAdRevenuePaid(maxAd: MaxAd) {
    listeners.forEach { it.onAdRevenuePaid(maxAd) }
  }

  @Deprecated("Deprecated by Applovin")
  override fun onRewardedVideoCompleted(ad: MaxAd) {
    listeners.forEach { it.onRewardedVideoCompleted(ad) }
  }

  @Deprecated("Deprecated by Applovin")
  override fun onRewardedVideoStarted(ad: MaxAd) {
    listeners.forEach { it.onRewardedVideoStarted(ad) }
  }

  override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
    listeners.forEach { it.onUserRewarded(ad, reward) }
  }

  internal fun clear() {
    listeners.clear()
  }
}
