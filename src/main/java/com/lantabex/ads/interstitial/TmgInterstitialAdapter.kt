package com.lantabex.ads.interstitial

/**
 * One loaded interstitial of an ad network, ready to be shown.
 */
interface TmgInterstitialAdapter {
    /** Identifies the adapter in logs. */
    val instanceId: Int

    /** Whether the network still holds a showable ad. */
    val isInterstitialReady: Boolean

    /** Sets the listener told when the ad is shown, clicked, dismissed or fails to show. */
    fun onAdReturned(listener: TmgInterstitialListener)

    /** @return false when the ad could not be shown */
    fun showInterstitial(): Boolean
}
