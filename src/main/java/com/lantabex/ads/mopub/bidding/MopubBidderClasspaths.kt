/*
 * Holds the fully qualified class names of the banner and MREC sync bidders, one pair per network,
 * which MopubBidderMapping loads by reflection. Each default is built from the shared package
 * constant, and a caller can pass other names through the constructor.
 */
package com.lantabex.ads.mopub.bidding

@Deprecated("Each network should register itself as a bidder, using PluginsRegistry")
data class MopubBidderClasspaths(
    val amazonBannerSyncBidder: String = "$COMMON_BIDDING_PACKAGE.AmazonMopubBannerSyncBidder",
    val amazonMrecSyncBidder: String = "$COMMON_BIDDING_PACKAGE.AmazonMopubMrecSyncBidder",
    val millennialBannerSyncBidder: String = "$COMMON_BIDDING_PACKAGE.MillennialMopubBannerSyncBidder",
    val millennialMrecSyncBidder: String = "$COMMON_BIDDING_PACKAGE.MillennialMopubMrecSyncBidder",
    val inmobiBannerSyncBidder: String = "$COMMON_BIDDING_PACKAGE.InmobiMopubBannerSyncBidder",
    val inmobiMrecSyncBidder: String = "$COMMON_BIDDING_PACKAGE.InmobiMopubMrecSyncBidder",
    val criteoBannerSyncBidder: String = "$COMMON_BIDDING_PACKAGE.CriteoMopubBannerSyncBidder",
    val criteoMrecSyncBidder: String = "$COMMON_BIDDING_PACKAGE.CriteoMopubMrecSyncBidder",
    val smaatoBannerSyncBidder: String = "$COMMON_BIDDING_PACKAGE.SmaatoMopubBannerSyncBidder",
    val smaatoMrecSyncBidder: String = "$COMMON_BIDDING_PACKAGE.SmaatoMopubMrecSyncBidder",
    val hybidBannerSyncBidder: String = "$COMMON_BIDDING_PACKAGE.HybidMopubBannerSyncBidder",
    val hybidMrecSyncBidder: String = "$COMMON_BIDDING_PACKAGE.HybidMopubMrecSyncBidder"
) {
    companion object {
        /**
         * Every default above uses this prefix, so a default bidder class outside this package
         * fails in Class.forName and is logged and skipped.
         */
        private const val COMMON_BIDDING_PACKAGE = "com.lantabex.ads.mopub.bidding"
    }
}
