package com.lantabex.ads.interstitial

/**
 * The fetcher is the actor that fetches an ad from a network / or multiple networks.
 */
interface TmgInterstitialFetcher {
  fun name(): String

  /**
   * Fetches an ad, returning it in the callback.
   */
  fun fetchAd(listener: Listener)

  /**
   * Default no-op, so fetchers without resources need not override it.
   */
  fun destroy() {}

  interface Listener {
    fun onAdReturned(ad: TmgInterstitialHolder)
    /**
     * Failures are ignored by default; only onAdReturned must be implemented.
     */
    fun onAdFailed(error: String) {}
  }
}
