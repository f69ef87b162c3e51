package com.lantabex.ads.mediator.applovin.internal.reward

import com.applovin.mediation.ads.MaxRewardedAd
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdRewardResponse
import com.lantabex.ads.mediator.applovin.internal.applovinExtras
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Loads a rewarded ad from AppLovin when subscribed to, emitting the result through an [EmittingLoadListener].
 */

internal class RewardListenerOnSubscribe constructor(
    private val request: TmgAdRequest,
    private val rewardedAd: MaxRewardedAd,
    private val listeners: CompositeRewardListener,
    private val userIdHandler: (String?) -> Unit
) : ObservableOnSubscribe<TmgAdRewardResponse> {
    override fun subscribe(emitter: ObservableEmitter<TmgAdRewardResponse>) {
        // The listeners are attached again on every subscription, so each load reports to this
        // composite.
        rewardedAd.setListener(listeners)
        rewardedAd.setRevenueListener(listeners)

        // Keywords go out as extra parameters and extras stay local; the cache-expiry key is
        // passed along too.
        for (entry in request.keywords) {
            rewardedAd.setExtraParameter(entry.key, entry.value)
        }
        for (entry in request.extras) {
            rewardedAd.setLocalExtraParameter(entry.key, entry.value)
        }
        // Loader extras are set after the plain extras, so they win when both use the same key.
        for (entry in request.applovinExtras) {
            rewardedAd.setLocalExtraParameter(entry.key, entry.value)
        }

        val emittingListener = EmittingLoadListener(
            request,
            rewardedAd,
            emitter,
            listeners,
            userIdHandler
        )
        // If the observer gets disposed before it finishes, we don't want to keep receiving events from it.
        emitter.setCancellable { listeners.removeListener(emittingListener) }
        // The listener is registered before loadAd so no load callback is missed.
        listeners.addListener(emittingListener)

        rewardedAd.loadAd()
    }
}
