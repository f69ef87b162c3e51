/*
 * An exception with an optional key/value pair; toResponse turns it into a TmgBidResponse with no
 * keywords and that pair as its extras.
 */
package com.lantabex.ads.bidding

data class TmgBidKeyedError(val extra: Pair<String, Any>? = null, override val cause: Throwable? = null, override val message: String = "Error in bid request: ${extra?.second}") : RuntimeException(message, cause) {
    fun toResponse() = TmgBidResponse(emptyMap(), extra)
}
