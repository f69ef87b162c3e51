/*
 * Wraps a MaxAdView load in an Observable: BannerListenerOnSubscribe configures and loads the view
 * on each subscribe, and each emitted response gets, via withInPlaceReload, an action that calls
 * loadAd again on that view.
 */
package com.lantabex.ads.mediator.applovin.internal

import com.applovin.mediation.ads.MaxAdView
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mediator.traits.withInPlaceReload
import io.reactivex.Observable

internal object BannerListenerObservable {
    fun create(
        request: TmgAdRequest,
        view: MaxAdView,
        listeners: CompositeBannerListener
    ): Observable<TmgAdViewResponse> {
        return Observable.create(BannerListenerOnSubscribe(request, view, listeners))
            .map { it.withInPlaceReload { view.loadAd() } }
    }
}
