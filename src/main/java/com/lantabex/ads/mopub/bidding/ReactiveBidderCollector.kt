package com.lantabex.ads.mopub.bidding

import android.os.Bundle
import com.lantabex.ads.getTimeout
import com.lantabex.ads.mopub.MopubKeyword
import com.lantabex.ads.plugin.PluginsRegistry
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.Maybe

internal class ReactiveBidderCollector(private val pluginsRegistry: PluginsRegistry) {
    /**
     * Gathers keywords from the bidder of every ReactiveBiddingAdPlugin. Each bid is capped at
     * config.getTimeout() seconds, with Maybe.empty() supplied through R as its fallback.
     */
    fun collectAllBids(config: Bundle): Single<List<MopubKeyword>> =
        Single.defer {
            Maybe.merge(
                pluginsRegistry.plugins()
                    .filterIsInstance<ReactiveBiddingAdPlugin>()
                    .map { plugin ->
                        plugin.bidderFactory.createBidder(config)
                    }.map { bidder -> bidder.bid().timeout(config.getTimeout(), TimeUnit.SECONDS).onErrorResumeNext(Maybe.empty()) }
            )
                .reduce(mutableListOf<MopubKeyword>()) { list, result ->
                    list.apply {
                        addAll(result.keywords)
                    }
                }
                .map { it.toList() }
        }
}
