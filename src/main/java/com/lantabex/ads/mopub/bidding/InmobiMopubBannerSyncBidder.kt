/*
 * Requests InMobi banner bids at a fixed 320 by 50 size. Every call is handed to one
 * InmobiMopubCommonSyncBidder, which allows only one active bid request at a time and handles
 * cancellation by waterfall request id.
 */
package com.lantabex.ads.mopub.bidding

import com.lantabex.ads.AdType

internal class InmobiMopubBannerSyncBidder internal constructor(config: MopubBiddingConfig.Sync.Inmobi) :
    MopubSyncBidder {

    val commonBidder = InmobiMopubCommonSyncBidder(
        config, width = 320, height = 50, adType = AdType.Banner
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
