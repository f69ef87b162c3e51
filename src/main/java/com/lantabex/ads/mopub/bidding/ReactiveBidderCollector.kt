package com.lantabex.ads.mopub.bidding

import android.os.Bundle
import com.lantabex.ads.timeout
import com.lantabex.ads.mopub.MopubKeyword
import com.lantabex.ads.plugin.PluginsRegistry
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.Maybe

internal class ReactiveBidderCollector(private val pluginsRegistry: PluginsRegistry) {
    /**
     * Gathers keywords from the bidder of every ReactiveBiddingAdPlugin. Each bid is capped at
     * config.timeout seconds, with Maybe.empty() supplied through R as its fallback.
     */
    fun collectAllBids(config: Bundle): Single<List<MopubKeyword>> =
        Single.defer {
            Maybe.merge(
                pluginsRegistry.plugins()
                    .filterIsInstance<ReactiveBiddingAdPlugin>()
                    .map { plugin ->
                        plugin.bidderFactory.createBidder(config)
                    }.map { bidder -> bidder.bid().timeout(config.timeout, TimeUnit.SECONDS).onErrorResumeNext(Maybe.empty()) }
            )
                .reduce(mutableListOf<MopubKeyword>()) { list, result ->
                    list.apply {
                        addAll(result.keywords)
                    }
                }
                .map { it.toList() }
        }
}
