package com.selmemex.ats.callbacks

/**
 * Told whether the deal filters were synced.
 */
fun interface LRBloomFilterSyncCallback {
    fun invoke(success: Boolean, error: Throwable?)
}
