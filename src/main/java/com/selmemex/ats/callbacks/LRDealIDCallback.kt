package com.selmemex.ats.callbacks

/**
 * Receives the deal ids found for an identifier, or the error that kept them from being found.
 */
fun interface LRDealIDCallback {
    fun invoke(dealIds: List<String>?, error: Throwable?)
}
