package com.mopub.mobileads

/**
 * Receives the load state of a MoPub custom event (adapter): start with the server extras and an
 * id for logging, then success or failure.
 */
interface AdStateReceiver {
    fun onLoadStart(serverExtras: Map<String, String>, id: String)

    fun onLoadSuccess()

    fun onLoadFail(code: MoPubErrorCode)
}
