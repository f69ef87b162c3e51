/*
 * Builds one MEDIUM_RECTANGLE Millennial bid provider at construction from the shared app context
 * and config; attachBids hands it each view and that view's context.
 */
package com.lantabex.ads.mopub.bidding

import com.meetme.mopub.prebid.MillennialBidProvider
import com.millennialmedia.InlineAd
import com.mopub.mobileads.MoPubView

/**
 * Millennial bidder for MREC ads.
 */
class MillennialMopubMrecAsyncBidder(val config: MopubBiddingConfig.Async.Millennial) : MopubAsyncBidder {
    val bidProvider: MillennialBidProvider =
        MillennialBidProvider(MopubBiddingManager.appContext, config.appKey, config.adUnitIds, InlineAd.AdSize.MEDIUM_RECTANGLE)

    override fun attachBids(view: MoPubView) {
        bidProvider.onBeforeAdRequest(view.context, view)
    }
}
