package com.lantabex.ads.bidding

import com.lantabex.ads.bidding.config.BiddingConfig
import com.lantabex.ads.plugin.AdPlugin
import com.lantabex.ads.utils.Describable
import unnamed.DebugUtils
import unnamed.l62
import unnamed.no7

interface TmgAdBidder : AdPlugin, Describable {
    /**
     * Default description delegates to DebugUtils, so implementers need not override describe.
     */
    override fun describe(): String = DebugUtils.describe(this)
    fun requestBid(request: TmgBidRequest): no7<*>
    fun initialize(config: BiddingConfig): l62
    fun getNetworkName(): String
}
