/*
 * Bid input: ad type, waterfall id, keywords, extras and a BiddingRequestConfig.
 */
package com.lantabex.ads.bidding

import com.lantabex.ads.AdType
import com.lantabex.ads.bidding.config.BiddingRequestConfig
import io.wondrous.sns.data.config.ConfigContainer

data class TmgBidRequest(
    val adType: AdType,
    val waterfallRequestId: Int,
    val keywords: Map<String, String>,
    val extra: Map<String, Any>,
    val config: BiddingRequestConfig
) {
    /**
     * Looks up settings for the given adType argument, which can differ from the request's own
     * adType.
     */
    fun bidderConfig(adType: AdType): ConfigContainer = this.config.forAdType(adType)
}
