/*
 * Finds the one registered mediator and wraps ad requests that need view-typed responses,
 * rejecting other ad types and casting each emission.
 */
@file:JvmName("AdMediatorKt")

package com.lantabex.ads.mediator

import com.lantabex.ads.AdType
import com.lantabex.ads.plugin.PluginsRegistry
import io.reactivex.Observable

/**
 * Returns null when zero mediators or more than one are registered.
 */
fun PluginsRegistry.getAdMediator(): AdMediator? = plugins().filterIsInstance<AdMediator>().singleOrNull()

@Throws(AdMediatorUnavailableError::class)
fun PluginsRegistry.requireAdMediator(): AdMediator = try {
    plugins().filterIsInstance<AdMediator>().single()
} catch (t: Throwable) {
    throw AdMediatorUnavailableError("AdMediator is not available", t)
}

fun AdMediator.requestAdView(request: TmgAdRequest): Observable<TmgAdViewResponse> {
    if (!request.adType.isViewType && request.adType != AdType.Native) {
        return Observable.error(
            IllegalArgumentException(
                "Calling requestAdView with adType ${request.adType} is not permitted."
            )
        )
    }
    // Any other response type ends the stream with ClassCastException.
    return requestAd(request).map { it as? TmgAdViewResponse ?: throw ClassCastException("Expected TmgAdViewResponse, got $it") }
}
