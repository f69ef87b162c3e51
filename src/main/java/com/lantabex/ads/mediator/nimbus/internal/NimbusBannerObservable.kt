/*
 * Builds the banner response stream around a fresh container view whose lifetime Observable.using
 * ties to the subscription. A view is created per subscription and handed to
 * BannerListenerObservable. On dispose or termination, its controller is destroyed and its
 * children removed.
 */
package com.lantabex.ads.mediator.nimbus.internal

import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mediator.nimbus.config.NimbusMediatorConfig
import io.reactivex.Observable

internal object NimbusBannerObservable {

    private fun createNimbusAdView(): NimbusAdView = NimbusAdView(TmgAds.uiContext())


    fun create(
            request: TmgAdRequest,
            config: NimbusMediatorConfig
    ): Observable<TmgAdViewResponse> {
        return Observable.using(
                { createNimbusAdView() },
                { nimbusAdView ->
                    BannerListenerObservable.create(
                            request,
                            nimbusAdView,
                            config
                    )
                },
                { nimbusAdView ->
                    nimbusAdView.adController?.destroy()
                    // Cleared so the view no longer holds the destroyed controller.
                    nimbusAdView.adController = null

                    nimbusAdView.removeAllViews()
                }
        )
    }
}
