/*
 * Wraps another AdMediator so that view-based ad responses come back inside a debug overlay view.
 * Initialization and teardown go straight to the wrapped mediator, and responses of any other type
 * pass through unchanged.
 */
package com.lantabex.ads.mediator.internal

import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdResponse
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.utils.describeNext
import io.reactivex.Completable
import io.reactivex.Observable

internal class DebugMediator(private val delegate: AdMediator) : AdMediator {

    private fun withDebugView(response: TmgAdViewResponse): TmgAdViewResponse {
        // The copy keeps every other field of the response. The debug view receives the original
        // response, including its original adView, which it embeds as its content.
        return response.copy(
            adView = TmgDebugAdView(response.adView.context, response)
        )
    }

    override fun describe(): String = "DebugMediator${describeNext(delegate)}"

    override fun initialize(): Completable = delegate.initialize()

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {
        return delegate.requestAd(request)
            .map { response ->
                when (response) {
                    is TmgAdViewResponse -> withDebugView(response)
                    else -> response
                }
            }
    }

    override fun destroy() {
        delegate.destroy()
    }

}
