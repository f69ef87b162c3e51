/*
 * Holds an interstitial ad result: navigator, ad event stream, request and extra data.
 */
package com.lantabex.ads.mediator

import io.reactivex.Observable

/**
 * It extends TmgAdResponse directly, not TmgNavAdResponse.
 */
data class TmgInterstitialAdResponse(
    val nav: TmgAdResponseNavigator,
    val events: Observable<AdEvent>,
    override val request: TmgAdRequest,
    override val extraData: Map<String, Any> = emptyMap()
) : TmgAdResponse()
