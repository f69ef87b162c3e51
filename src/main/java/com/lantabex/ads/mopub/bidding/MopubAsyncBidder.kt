package com.lantabex.ads.mopub.bidding

import com.mopub.mobileads.MoPubView

/**
 * A bidder that puts whatever bid it already holds on the view right before the request, without
 * waiting.
 */
interface MopubAsyncBidder {
    fun attachBids(view: MoPubView)
}
