package com.lantabex.ads.mediator.applovin.internal.interstitial

/**
 * Returns the same instance, so it can be chained at call sites.
 */
internal fun CompositeInterstitialListener.withLogging(): CompositeInterstitialListener {
    return this
}
