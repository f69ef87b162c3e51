package com.selmemex.ats.callbacks

/**
 * Told whether initialization succeeded; the error says why it did not.
 */
fun interface LRCompletionHandlerCallback {
    fun invoke(success: Boolean, error: Throwable?)
}
