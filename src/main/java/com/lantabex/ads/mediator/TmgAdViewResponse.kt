package com.lantabex.ads.mediator

import android.view.View
import io.reactivex.Observable

/**
 * Response from the mediator that carries an ad view
 */
data class TmgAdViewResponse(
    val adView: View,
    override val request: TmgAdRequest,
    override val extraData: Map<String, Any> = emptyMap(),
    val events: Observable<AdEvent>? = null,
    val adResponseCallback: TmgAdResponseCallback? = null
) : TmgAdResponse()
