/*
 * Receives Nimbus load callbacks and forwards the outcome into an Rx emitter. onAdResponse stores
 * the response, or empties the view if the subscriber is already gone. onAdRendered then reads
 * that stored response to compute revenue and build the metadata emitted with the view. onError
 * fails the stream. The metadata includes a callback that later reports a win or a loss back to
 * Nimbus.
 */
package com.lantabex.ads.mediator.nimbus.internal

import com.valtator.NimbusAdManager
import com.valtator.NimbusError
import com.valtator.render.AdController
import com.valtator.request.AuctionData
import com.valtator.request.NimbusResponse
import com.valtator.request.WinLossExtension
import com.lantabex.ads.mediator.AdPresentationOptions
import com.lantabex.ads.mediator.AdResponseInfo
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdResponseCallback
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mediator.isAdMute
import com.lantabex.ads.mediator.nimbus.NimbusException
import com.lantabex.ads.mediator.nimbus.NimbusMediator

import io.reactivex.ObservableEmitter

internal class EmittingBannerListener(
    private val request: TmgAdRequest,
    private val view: NimbusAdView,
    private val emitter: ObservableEmitter<TmgAdViewResponse>
) : NimbusAdManager.Listener {

    override fun onAdRendered(controller: AdController) {
        // The ad is muted unless isAdMute is explicitly false, so null also mutes; otherwise the
        // volume is 60.
        controller.setVolume(if (request.isAdMute != false) 0 else 60)

        view.adController = controller
        view.adController?.let {
            it.fixExposure()
        }

        // Divides bid cents by 100,000: a bid of 250 gives 0.0025. This is null if no response was
        // stored before rendering.
        val revenue = response?.run {
            bidInCents() / 1_00_000.0
        }
        // Acts only when the returned response object holds a Nimbus response. A win is reported
        // only when didAdWinForServing is true; false or null reports a loss with that response's
        // revenue and winning mediator.
        val sendLossNotificationCallback = TmgAdResponseCallback { response ->
            val nimbusResponse = (response?.responseObject as? AdNimbusResponseHolder)?.nimbusResponse
            response?.takeIf { nimbusResponse != null }?.run {
                if (didAdWinForServing == true) {
                    WinLossExtension.notifyWin(NimbusAdManager(), nimbusResponse!!, AuctionData())
                } else {
                    WinLossExtension.notifyLoss(NimbusAdManager(), nimbusResponse!!, AuctionData(this.revenue.toString(), winningSourceMediator = winningSourceMediator))
                }
            }
        }
        val responseInfo = AdResponseInfo(
            sourceMediator = NimbusMediator::class.java,
            sourceAdNetwork = response?.network(),
            revenue = response?.run { bidInCents() / 1_00_000.0 },
            adPresentationOptions = AdPresentationOptions(dismissOptions = 3, dynamicAdSize = true),
            responseObject = AdNimbusResponseHolder(response, controller),
            winningSourceMediator = "nimbusAds"
        )
        val metadata = mapOf(
            responseInfo.asPair,
            "tmg.ad.revenue" to revenue,
            "tmg.ad.response.callback" to sendLossNotificationCallback,
        )
        // The revenue entry can be null even though the map is cast to non-null values.
        @Suppress("UNCHECKED_CAST")
        emitter.onNext(TmgAdViewResponse(view, request, metadata as Map<String, Any>))
    }

    /**
     * Set by onAdResponse; onAdRendered depends on it arriving first, otherwise network and
     * revenue are null.
     */
    private var response: NimbusResponse? = null

    /**
     * Once the subscriber has disposed, the rendered content is removed and the response is not
     * kept.
     */
    override fun onAdResponse(nimbusResponse: NimbusResponse) {
        if (emitter.isDisposed) {
            view.removeAllViews()
        } else {
            this.response = nimbusResponse
        }
    }

    override fun onError(error: NimbusError) {
        // tryOnError drops the error instead of routing it to the global handler when the stream
        // is already disposed.
        emitter.tryOnError(NimbusException("Ad load failed: ${error.message}", error))
    }
}
