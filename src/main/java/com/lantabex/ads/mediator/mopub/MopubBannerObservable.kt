/*
 * Creates a banner request stream that owns one configured MoPub view for each subscription.
 */
package com.lantabex.ads.mediator.mopub

import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdViewResponse
import java.util.concurrent.Callable
import io.reactivex.Observable
import io.reactivex.functions.Function

object MopubBannerObservable {
    fun create(
        config: MopubMediatorConfig,
        request: TmgAdRequest
    ): Observable<TmgAdViewResponse> {
        // On disposal the listener is cleared, so late callbacks no longer reach the emitter. Each
        // response is then wrapped in a TmgAdView.
        return Observable.using(
            Callable { createMopubView(config.forRequest(request), request) },
            Function { BannerListenerObservable.create(request, it) },
            { it.bannerAdListener = null }
        )
            .map { it.wrapInTmgAdView() }
    }
}
