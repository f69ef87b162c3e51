package com.lantabex.ads.mediator.applovin.internal.reward

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxRewardedAdListener

/**
 * Implements both the rewarded and revenue listener interfaces so one instance can serve both
 * roles.
 */
internal abstract class MaxRewardedAdCompositeListener : MaxRewardedAdListener, MaxAdRevenueListener {

    /**
     * Subclasses need not override the two deprecated callbacks (the served SDK 13.x no longer
     * calls them).
     */
    open fun onRewardedVideoStarted(ad: MaxAd) {
    }

    open fun onRewardedVideoCompleted(ad: MaxAd) {
    }
}
