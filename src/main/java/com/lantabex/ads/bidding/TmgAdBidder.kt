/*
 * Declares what a bidding network supplies: a network name, initialize taking a BiddingConfig and
 * returning a Completable, and requestBid, whose Maybe may complete empty.
 */
package com.lantabex.ads.bidding

import com.lantabex.ads.bidding.config.BiddingConfig
import com.lantabex.ads.plugin.AdPlugin
import com.lantabex.ads.utils.Describable
import io.reactivex.Completable
import io.reactivex.Maybe

interface TmgAdBidder : AdPlugin, Describable {
    /**
     * Defaults to the runtime class's simple name, so implementations describe themselves without
     * overriding.
     */
    override fun describe(): String = javaClass.simpleName
    fun requestBid(request: TmgBidRequest): Maybe<TmgBidResponse>
    fun initialize(config: BiddingConfig): Completable
    val networkName: String
}
