package com.lantabex.ads.mediator.applovin.internal.reward

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdRewardResponse
import com.lantabex.ads.mediator.applovin.config.ApplovinMediatorConfig
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

internal object ApplovinRewardObservable {

  private fun createRewardedAd(
    adUnitId: String,
    instance: AppLovinSdk,
    activity: android.app.Activity,
  ) = Pair(
    MaxRewardedAd.getInstance(adUnitId, instance, activity),
    CompositeRewardListener().withLogging()
  )

  fun create(
    config: ApplovinMediatorConfig,
    instance: AppLovinSdk,
    request: TmgAdRequest
  ): Observable<TmgAdRewardResponse> {
    // If the extra is missing or not a Long, 15 minutes applies. The shared response then lives 15
    // + 2 = 17 minutes after the last subscriber leaves.
    val expiryInMinutes = request.extras["x.tmg.cache.expiry"] as? Long
      ?: 15L

    // The rewarded ad and its listeners live as long as the subscription and are
    // released when it ends; the loaded response is shared for the expiry plus two minutes.
    return Observable.using(
      {
        // uiContext must be an Activity. Otherwise the cast throws and the Observable fails.
        createRewardedAd(config.forRequest(request), instance, TmgAds.uiContext() as Activity)
      },
      { (rewardedAd, listeners) ->
        RewardListenerObservable.create(request, rewardedAd, listeners) {
          instance.userIdentifier = it
        }.switchMap {
          // Subscribing here starts the events stream. The response is emitted only after that
          // stream ends.
          it.events.ignoreElements().andThen(Observable.just(it))
        }
      },
      {
        // Listeners are unset before destroy, so no callback reaches a released ad.
        it.first.setListener(null)
        it.first.setRevenueListener(null)
        it.first.destroy()
        it.second.clear()
      }
    ).replay(1).refCount(1, expiryInMinutes + 2, TimeUnit.MINUTES)
  }

}
