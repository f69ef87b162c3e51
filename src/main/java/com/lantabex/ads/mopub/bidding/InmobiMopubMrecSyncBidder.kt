/*
 * Requests InMobi medium-rectangle bids at a fixed 300 by 250 size. Each call is passed to one
 * InmobiMopubCommonSyncBidder, which permits only one active request at a time and cancels by
 * waterfall request id.
 */
package com.lantabex.ads.mopub.bidding

import com.lantabex.ads.AdType

internal class InmobiMopubMrecSyncBidder internal constructor(config: MopubBiddingConfig.Sync.Inmobi) : MopubSyncBidder {

    val commonBidder = InmobiMopubCommonSyncBidder(
        config, width = 300, height = 250, adType = AdType.Mrec
    )

    override fun cancelBidRequest(waterfallRequestId: Int) {
        commonBidder.cancelBidRequest(waterfallRequestId)
    }

    override fun requestBid(
        waterfallRequestId: Int,
        localExtras: Map<String, Any>,
        listener: MopubSyncBidder.Listener
    ) {
        commonBidder.requestBid(waterfallRequestId, localExtras, listener)
    }
}
