/*
 * When subscribed, this starts a banner load: it routes the view's listener callbacks into the
 * subscriber's emitter, attaches keywords and then loads.
 */
package com.lantabex.ads.mediator.mopub

import com.mopub.mobileads.TmgMopubView
import com.mopub.mobileads.common.KeywordHelper
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mopub.MopubViewUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class BannerListenerOnSubscribe(
    private val request: TmgAdRequest,
    private val mopubView: TmgMopubView
) : ObservableOnSubscribe<TmgAdViewResponse> {

    override fun subscribe(emitter: ObservableEmitter<TmgAdViewResponse>) {
        // The listener is set before loadAd, so callbacks from this load reach this subscription's
        // emitter.
        mopubView.bannerAdListener = EmittingBannerListener(request, emitter)

        KeywordHelper.addKeywords(mopubView)
        MopubViewUtils.attachKeywords(mopubView, request.keywords)

        mopubView.loadAd()
    }
}
