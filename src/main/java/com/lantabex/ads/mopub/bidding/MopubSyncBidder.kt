package com.lantabex.ads.mopub.bidding

/**
 * A bidder asked before each MoPub ad request. It answers through the listener with the keywords
 * to attach to the request (an empty list when it has no bid) and, optionally, one local extras
 * entry for the adapter that serves its ad.
 */
interface MopubSyncBidder {

    interface Listener {
        fun onBidReceived(bidKeywords: List<com.lantabex.ads.mopub.MopubKeyword>, localExtrasObject: Pair<String, Any>?)
    }

    fun requestBid(waterfallRequestId: Int, extras: Map<String, Any>, listener: Listener)

    /** Drops the bid request of that waterfall request, if it is still running. */
    fun cancelBidRequest(waterfallRequestId: Int)
}
