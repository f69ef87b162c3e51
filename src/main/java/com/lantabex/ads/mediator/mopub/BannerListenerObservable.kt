/*
 * Turns one banner load on the given view into an Observable of responses, and gives each response
 * an in-place reload action that force-refreshes that same view.
 */
package com.lantabex.ads.mediator.mopub

import com.mopub.mobileads.TmgMopubView
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mediator.traits.withInPlaceReload
import io.reactivex.Observable

object BannerListenerObservable {
    fun create(
        request: TmgAdRequest,
        mopubView: TmgMopubView
    ): Observable<TmgAdViewResponse> {
        return Observable.create(BannerListenerOnSubscribe(request, mopubView))
            .map { it.withInPlaceReload { mopubView.forceRefresh() } }
    }
}
