package com.lantabex.ads.mediator.applovin.internal.native_

import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.nativeAds.MaxNativeAdListener

/**
 * One listener type for a native ad loader's ad callbacks and its revenue callback, so a single
 * instance can be set as both of the loader's listeners.
 */
abstract class MaxAdViewNativeCompositeListener : MaxNativeAdListener(), MaxAdRevenueListener
