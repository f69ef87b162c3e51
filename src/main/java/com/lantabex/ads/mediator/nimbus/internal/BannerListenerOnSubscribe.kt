/*
 * Starts a Nimbus banner load on subscription by converting the mediator request into a Nimbus
 * request and handing the emitter to a listener that reports the outcome.
 */
package com.lantabex.ads.mediator.nimbus.internal

import androidx.annotation.MainThread

import com.valtator.NimbusAdManager
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mediator.nimbus.config.NimbusMediatorConfig

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

@MainThread
internal class BannerListenerOnSubscribe internal constructor(
    private val request: TmgAdRequest,
    private val view: NimbusAdView,
    private val config: NimbusMediatorConfig
) : ObservableOnSubscribe<TmgAdViewResponse> {
    /**
     * Each subscription creates a fresh manager from the configured keys, so repeated
     * subscriptions start separate loads.
     */
    override fun subscribe(emitter: ObservableEmitter<TmgAdViewResponse>) {
        NimbusAdManager(config.publisherKey, config.apiKey).showAd(nimbusRequest(request), view, EmittingBannerListener(request, view, emitter))
    }
}
