package com.lantabex.ads.mediator.applovin.internal.reward

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxRewardedAdListener
import unnamed.jo7

/**
 * Implements both the rewarded and revenue listener interfaces so one instance can serve both
 * roles.
 */
internal abstract class MaxRewardedAdCompositeListener : MaxRewardedAdListener, MaxAdRevenueListener {

    /**
     * Subclasses need not override the two deprecated callbacks.
     */
    override fun onRewardedVideoStarted(ad: MaxAd) {
        jo7.b(this, ad)
    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {
        jo7.a(this, ad)
    }
}
