package com.lantabex.ads.mopub.bidding

import android.os.Bundle
import com.lantabex.ads.getTimeout
import com.lantabex.ads.mopub.MopubKeyword
import com.lantabex.ads.plugin.PluginsRegistry
import java.util.concurrent.TimeUnit
import unnamed.k8b
import unnamed.no7

internal class ReactiveBidderCollector(private val pluginsRegistry: PluginsRegistry) {
    /**
     * Gathers keywords from the bidder of every ReactiveBiddingAdPlugin. Each bid is capped at
     * config.getTimeout() seconds, with no7.s() supplied through R as its fallback.
     */
    fun collectAllBids(config: Bundle): k8b<List<MopubKeyword>> =
        k8b.n {
            no7.J(
                pluginsRegistry.plugins()
                    .filterIsInstance<ReactiveBiddingAdPlugin>()
                    .map { plugin ->
                        plugin.bidderFactory.createBidder(config)
                    }.map { bidder -> bidder.bid().e0(config.getTimeout(), TimeUnit.SECONDS).R(no7.s()) }
            )
                .i1(mutableListOf<MopubKeyword>()) { list, result ->
                    list.apply {
                        addAll(result.keywords)
                    }
                }
                .L { it.toList() }
        }
}
