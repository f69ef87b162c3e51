/*
 * Bid result; the secondary constructor turns one pair into a single-entry map, or null.
 */
package com.lantabex.ads.bidding

data class TmgBidResponse (val bidKeywords: Map<String, String>, val extras: Map<String, Any>? = null) {
    constructor(bidKeywords: Map<String, String>, extra: Pair<String, Any>?) : this(bidKeywords, extra?.let { mapOf(it) })
}
