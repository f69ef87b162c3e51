/*
 * Listens for one rewarded ad to load and turns the load into a TmgAdRewardResponse on the
 * emitter. The response carries a navigator that shows the ad and a stream of the ad's reward
 * events. A load failure becomes an error on the emitter, and the deprecated video-completed
 * callback completes it. A reward passes null to userIdHandler.
 */
package com.lantabex.ads.mediator.applovin.internal.reward

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdResponseNavigator
import com.lantabex.ads.mediator.TmgAdRewardResponse
import com.lantabex.ads.mediator.applovin.ApplovinAdLoadException
import com.lantabex.ads.mediator.reward.RewardEvent
import io.reactivex.ObservableEmitter

internal class EmittingLoadListener(
  private val request: TmgAdRequest,
  private val rewardedAd: MaxRewardedAd,
  private val emitter: ObservableEmitter<TmgAdRewardResponse>,
  private val listeners: CompositeRewardListener,
  private val userIdHandler: (String?) -> Unit,
) : MaxRewardedAdCompositeListener() {
  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    emitter.tryOnError(ApplovinAdLoadException("Failed loading ad for '$adUnitId': $error", error))
  }

  override fun onAdLoaded(ad: MaxAd) {
    // A load that arrives after the subscriber has gone is not forwarded; instead this listener
    // unregisters itself.
    if (emitter.isDisposed) {
      listeners.removeListener(this)
    } else {
      // The navigator passes the user id to userIdHandler before showing the ad. showAd uses the
      // caller's placement, or the request's placement if that is null.
      val navigator = TmgAdResponseNavigator { userId, screenPlacementName ->
        check(rewardedAd.isReady) { "Cannot navigate() because the ad is not ready." }
        userIdHandler(userId)
        rewardedAd.showAd(screenPlacementName ?: request.placementName)
      }
      val events = AppLovinEventsObservable.create(listeners, ad)
        .takeUntil { it is RewardEvent.Complete }
      val extras = mapOf<String, Any>("applovin.max.response" to ad)
      emitter.onNext(
        TmgAdRewardResponse(
          nav = navigator,
          events = events,
          request = request,
          extraData = extras,
        )
      )
    }
  }

  @Deprecated("Deprecated by Applovin")
  override fun onRewardedVideoCompleted(ad: MaxAd) {
    if (!emitter.isDisposed) {
      emitter.onComplete()
    }
  }
  override fun onAdClicked(ad: MaxAd) = Unit
  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = Unit
  override fun onAdDisplayed(ad: MaxAd) = Unit
  override fun onAdHidden(ad: MaxAd) = Unit
  override fun onAdRevenuePaid(ad: MaxAd) = Unit
  @Deprecated("Deprecated by Applovin")
  override fun onRewardedVideoStarted(ad: MaxAd) = Unit

  override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
    userIdHandler(null)
  }
}
