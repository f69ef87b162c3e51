/*
 * Converts the rewarded-ad callbacks into RewardEvent values for one subscriber. Display, load,
 * revenue and reward each become an item, a display failure becomes an error, and hiding the ad
 * completes the stream.
 */
package com.lantabex.ads.mediator.applovin.internal.reward

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.lantabex.ads.mediator.applovin.ApplovinAdDisplayException
import com.lantabex.ads.mediator.reward.RewardEvent
import io.reactivex.ObservableEmitter

internal class EventsEmitter(
  private val emitter: ObservableEmitter<RewardEvent>,
) : MaxRewardedAdCompositeListener() {
  override fun onAdClicked(ad: MaxAd) {
    // Clicks are not reported
  }

  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    emitter.tryOnError(ApplovinAdDisplayException("onAdDisplayFailed $error, $ad", error))
  }

  override fun onAdDisplayed(ad: MaxAd) {
    emitter.onNext(RewardEvent.Displayed(ad))
  }

  override fun onAdHidden(ad: MaxAd) {
    // Hiding the ad ends the stream, so if no reward was granted before this, the stream carries
    // no Complete event.
    emitter.onComplete()
  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    // Handled by EmittingLoadListener
  }

  override fun onAdLoaded(ad: MaxAd) {
    // The first Ready comes from AppLovinEventsObservable; any later load callbacks also produce
    // Ready.
    emitter.onNext(RewardEvent.Ready(ad))
  }

  @Deprecated("Deprecated by Applovin")
  override fun onRewardedVideoCompleted(ad: MaxAd) {
    // do nothing
  }

  override fun onAdRevenuePaid(ad: MaxAd) {
    emitter.onNext(RewardEvent.RevenuePaid(ad, ad.revenue))
  }

  @Deprecated("Deprecated by Applovin")
  override fun onRewardedVideoStarted(ad: MaxAd) {
    // do nothing
  }

  override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
    emitter.onNext(RewardEvent.Complete(reward))
  }
}
