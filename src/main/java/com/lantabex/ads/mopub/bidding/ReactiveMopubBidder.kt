package com.lantabex.ads.mopub.bidding

import unnamed.no7

/**
 * An interface representing reactive mopub bidder
 */
interface ReactiveMopubBidder {
    fun bid(): no7<BidResult>

    companion object {
        // Placeholder bidder whose bid() returns no7.s(), the same value the collector falls back
        // to.
        val NONE = object : ReactiveMopubBidder {
            override fun bid(): no7<BidResult> = no7.s()
        }
    }
}
