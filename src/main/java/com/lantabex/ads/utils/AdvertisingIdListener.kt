package com.lantabex.ads.utils

/**
 * Told the Google advertising id once [getGoogleAdvertisingIdAsync] has looked it up; the id is ""
 * when it is unavailable.
 */
fun interface AdvertisingIdListener {
    fun onIdReceived(advertisingId: String)
}
