package com.lantabex.ads.mediator.traits

import androidx.annotation.RestrictTo

import com.lantabex.ads.mediator.TmgAdResponse
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mediator.addExtras

/**
 * Private key: only withInPlaceReload can set it, and only on view responses. Other response types
 * read null.
 */
private const val EXTRA_RELOAD_IN_PLACE = "x.tmg.reloadInPlace"

@get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
val TmgAdResponse.reloadInPlace: ReloadInPlace?
    get() = extraData[EXTRA_RELOAD_IN_PLACE] as? ReloadInPlace

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun TmgAdViewResponse.withInPlaceReload(onReload: ReloadInPlace): TmgAdViewResponse {
    return addExtras(EXTRA_RELOAD_IN_PLACE to onReload)
}

/**
 * Reloads the ad of a response in the view it already shows in, instead of requesting a new
 * response.
 */
fun interface ReloadInPlace {
    fun reload()
}
