package com.lantabex.ads.mopub.bidding

import io.reactivex.Maybe

/**
 * An interface representing reactive mopub bidder
 */
interface ReactiveMopubBidder {
    fun bid(): Maybe<BidResult>

    companion object {
        // Placeholder bidder whose bid() returns Maybe.empty(), the same value the collector falls back
        // to.
        val NONE = object : ReactiveMopubBidder {
            override fun bid(): Maybe<BidResult> = Maybe.empty()
        }
    }
}
