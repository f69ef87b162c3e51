package com.lantabex.ads.mediator

import com.lantabex.ads.AdType
import com.lantabex.ads.mediator.traits.nativeAdParams
import io.reactivex.Observable

/**
 * Mediator adapter that turns native ad responses into ad view responses for native ad requests.
 *
 * The view is built with the request's native ad params. Other responses are passed through unchanged.
 */
class NativeAdapterMediator(
    private val delegate: AdMediator
): AdMediator by delegate {
    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {
        return if (request.adType == AdType.Native)
            // A native request without nativeAdParams goes to the delegate unchanged, with no view
            // built.
            request.nativeAdParams?.let { params ->
                delegate.requestAd(request).map {
                    // Responses that are not native pass through as they are.
                    if (it is TmgNativeAdResponse) {
                        TmgAdViewResponse(
                            adView = it.builder.buildWithParams(params),
                            request = it.request,
                            extraData = it.extraData + (TMG_ORIGINAL_RESPONSE to it),
                            events = it.events
                        )
                    } else it
                }
            } ?: delegate.requestAd(request)
        else delegate.requestAd(request)
    }
}
