/*
 * Holds one BiddingRequestConfig per ad format, optional network info, and a location flag that is
 * off by default.
 */
package com.lantabex.ads.bidding.config

data class BidderInitConfig (
    val forBanners: BiddingRequestConfig,
    val forMrec: BiddingRequestConfig,
    val forVideo: BiddingRequestConfig,
    val forRv: BiddingRequestConfig,
    val forInterstitial: BiddingRequestConfig,
    val adNetworkInfo: String? = null,
    val locationEnabled: Boolean = false
)
