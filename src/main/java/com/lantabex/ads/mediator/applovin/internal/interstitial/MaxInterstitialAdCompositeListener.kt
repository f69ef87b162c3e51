package com.lantabex.ads.mediator.applovin.internal.interstitial

import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener

/**
 * One listener type for an interstitial's ad callbacks and its revenue callback, so a single
 * instance can be set as both of the ad's listeners.
 */
internal abstract class MaxInterstitialAdCompositeListener : MaxAdListener, MaxAdRevenueListener
