package com.lantabex.ads.mediator.applovin.internal.reward

import com.applovin.mediation.ads.MaxRewardedAd
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdRewardResponse
import com.lantabex.ads.mediator.traits.withCacheExpiry
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

internal object RewardListenerObservable {

    /**
     * Generates an observable for rewarded video ads which, when subscribed to, will load a new ad and emit the
     * response stamped with its cache expiry time.
     */
    fun create(
        request: TmgAdRequest,
        rewardedAd: MaxRewardedAd,
        listeners: CompositeRewardListener,
        userIdHandler: (String?) -> Unit
    ): Observable<TmgAdRewardResponse> {
        // If a cache expiry has been provided in the extras, use it in place of the default 15 minutes.
        val cacheExpiry = (request.extras["x.tmg.cache.expiry"] as? Long) ?: 15L

        return Observable
            .create(RewardListenerOnSubscribe(request, rewardedAd, listeners, userIdHandler))
            .timestamp(TimeUnit.MILLISECONDS, Schedulers.computation())
            .map {
                val unit = TimeUnit.MILLISECONDS
                // For example, a stamp of 1,000,000 ms with 15 minutes gives 1,000,000 + 900,000 =
                // 1,900,000 ms.
                val expiresAt = it.time(unit) + unit.convert(cacheExpiry, TimeUnit.MINUTES)
                it.value().withCacheExpiry(expiresAt)
            }
    }
}
