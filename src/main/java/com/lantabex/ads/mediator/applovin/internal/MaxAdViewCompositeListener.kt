package com.lantabex.ads.mediator.applovin.internal

import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener

/**
 * One listener type for a banner view's ad callbacks and its revenue callback, so a single
 * instance can be set as both of the view's listeners.
 */
internal abstract class MaxAdViewCompositeListener : MaxAdViewAdListener, MaxAdRevenueListener
