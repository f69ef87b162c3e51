package com.lantabex.ads.mediator

import unnamed.Observable2

/**
 * Has nav but is not a TmgNavAdResponse, so addExtras returns it unchanged.
 */
data class TmgInterstitialAdResponse(
    val nav: TmgAdResponseNavigator,
    val events: Observable2<AdEvent>,
    override val request: TmgAdRequest,
    override val extraData: Map<String, Any> = emptyMap()
) : TmgAdResponse()
