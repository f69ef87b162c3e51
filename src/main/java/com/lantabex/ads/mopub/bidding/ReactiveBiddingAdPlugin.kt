package com.lantabex.ads.mopub.bidding

import android.os.Bundle
import com.lantabex.ads.plugin.AdPlugin

/**
 * A bidding network mounted in the [com.lantabex.ads.plugin.PluginsRegistry]. For each collection
 * of bids, [ReactiveBidderCollector] asks its [bidderFactory] for a bidder made from the request's
 * config.
 */
interface ReactiveBiddingAdPlugin : AdPlugin {
    val bidderFactory: BidderFactory

    fun interface BidderFactory {
        fun createBidder(config: Bundle): ReactiveMopubBidder
    }
}
