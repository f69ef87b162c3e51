package com.lantabex.ads.mediator

import com.lantabex.ads.mediator.native_.TmgNativeAdBuilder
import io.reactivex.Observable

/**
 * Builder and events are required, while extraData defaults to an empty map.
 */
data class TmgNativeAdResponse(
    val builder: TmgNativeAdBuilder,
    val events: Observable<AdEvent>,
    override val request: TmgAdRequest,
    override val extraData: Map<String, Any> = emptyMap()
) : TmgAdResponse()
