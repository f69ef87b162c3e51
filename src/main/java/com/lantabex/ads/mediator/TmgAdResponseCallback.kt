package com.lantabex.ads.mediator

/**
 * Told the outcome of a response once the mediators chose which ad is served (for example to send
 * the ad network a win or loss notice). The info is null when it is not known.
 */
fun interface TmgAdResponseCallback {
    fun callback(response: AdResponseInfo?)
}
