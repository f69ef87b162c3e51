package com.lantabex.ads

import unnamed.AdFetcherUtils

/**
 * Implementers need only fetchAd and name. Listener.onAdFailed and destroy have default bodies.
 */
@Deprecated(message = "To be replaced with AdMediator")
interface TmgAdFetcher {
    /**
     * Dispatches an async network call to fetch an ad. Results are delivered to [listener].
     */
    fun fetchAd(listener: Listener)

    /**
     * A brief name for this fetcher, suitable for human-reading (Mopub, Admob, etc.).
     */
    fun name(): String

    /**
     * By default this delegates to AdFetcherUtils with this fetcher.
     */
    fun destroy(): Unit = AdFetcherUtils.setUp(this)
    /**
     * Listener for network results, including success and failure.
     */
    interface Listener {
        /**
         * Called with a valid ad on success.
         */
        fun onAdReturned(ad: TmgAd)

        /**
         * Called when an ad fails to load.
         */
        fun onAdFailed(): Unit = AdsLogging.logd("ad failed", javaClass.simpleName)
    }
}
