/*
 * Runs once per subscription to prepare a MaxAdView and start a load. It installs the shared
 * CompositeBannerListener as both ad and revenue listener, copies request data onto the view, and
 * turns off precache and auto refresh when the request calls for it. It then registers a
 * per-subscription EmittingBannerListener and calls loadAd.
 */
package com.lantabex.ads.mediator.applovin.internal

import androidx.annotation.MainThread
import com.applovin.mediation.ads.MaxAdView
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mediator.tmgAssumedRefreshInterval
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

@MainThread
internal class BannerListenerOnSubscribe(
    private val request: TmgAdRequest,
    private val view: MaxAdView,
    private val listeners: CompositeBannerListener
) : ObservableOnSubscribe<TmgAdViewResponse> {
    override fun subscribe(emitter: ObservableEmitter<TmgAdViewResponse>) {
        view.setListener(listeners)
        view.setRevenueListener(listeners)

        // request.extras still holds the nested loader-extras map under its own key, and the
        // entries of that map are passed again one by one below.
        request.extras.forEach { (key, value) ->
            view.setLocalExtraParameter(key, value)
        }
        request.keywords.forEach { (keyword, value) ->
            view.setExtraParameter(keyword, value)
        }
        request.applovinExtras.forEach { (key, value) ->
            view.setLocalExtraParameter(key, value)
        }

        view.placement = request.placementName
        view.setExtraParameter("tmg.waterfallId", request.waterfallRequestId.toString())

        // Integration with the precaching
        if (request.tmgPrecacheSize > 0) {
            view.setExtraParameter("disable_precache", "true")
        }

        // Applovin allows us to immediately pause auto refreshes after an ad is ready.
        // Thus if we're preCaching or we know that we'll be refreshing manually:
        if (request.tmgAssumedRefreshInterval > 0 || request.tmgPrecacheSize > 0) {
            view.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            view.stopAutoRefresh()
        }

        val listener = EmittingBannerListener(request, view, emitter, listeners)
        // The cancellable is set before the listener is added, so disposal always unregisters it,
        // and both come before loadAd so no early callback is missed.
        emitter.setCancellable { listeners.removeListener(listener) }
        listeners.addListener(listener)
        view.loadAd()
    }
}
