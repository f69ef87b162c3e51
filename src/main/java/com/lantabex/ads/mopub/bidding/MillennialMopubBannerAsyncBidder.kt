/*
 * Builds one banner-sized Millennial bid provider per bidder from the shared app context and
 * config, then passes each MoPub view to it.
 */
package com.lantabex.ads.mopub.bidding

import com.meetme.mopub.prebid.MillennialBidProvider
import com.millennialmedia.InlineAd
import com.mopub.mobileads.MoPubView

class MillennialMopubBannerAsyncBidder(val config: MopubBiddingConfig.Async.Millennial) : MopubAsyncBidder {
    val bidProvider: MillennialBidProvider =
        MillennialBidProvider(MopubBiddingManager.appContext, config.appKey, config.adUnitIds, InlineAd.AdSize.BANNER)

    override fun attachBids(view: MoPubView) {
        bidProvider.onBeforeAdRequest(view.context, view)
    }
}
