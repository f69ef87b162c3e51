/*
 * Logs the rewarded-ad and revenue callbacks it overrides from the AppLovin MAX SDK, as one
 * shared, stateless object built on MaxRewardedAdCompositeListener. Each override only writes one
 * debug line under TAG, and only while AdsLogging.enabled is true.
 */
package com.lantabex.ads.mediator.applovin.internal.reward

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.lantabex.ads.AdsLogging

internal object LoggingListener : MaxRewardedAdCompositeListener() {

    /**
     * Tag shared by every line this object logs, so these messages can be filtered from other ad
     * logs.
     */
    private const val TAG = "TmgAppLovinRewards"

    /**
     * The enabled check comes first so the message, which calls toString on the ad, is never built
     * while logging is off.
     */
    override fun onAdClicked(ad: MaxAd) {
        if (AdsLogging.enabled) AdsLogging.logd("onAdClicked $ad", TAG, null)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        if (AdsLogging.enabled) AdsLogging.logd("onAdDisplayFailed $ad, $error", TAG, null)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        if (AdsLogging.enabled) AdsLogging.logd("onAdDisplayed $ad", TAG, null)
    }

    override fun onAdHidden(ad: MaxAd) {
        if (AdsLogging.enabled) AdsLogging.logd("onAdHidden $ad", TAG, null)
    }

    /**
     * A failed load has no MaxAd, so the ad unit id is logged in its place.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (AdsLogging.enabled) AdsLogging.logd("onAdLoadFailed $adUnitId, $error", TAG, null)
    }

    override fun onAdLoaded(ad: MaxAd) {
        if (AdsLogging.enabled) AdsLogging.logd("onAdLoaded $ad", TAG, null)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        // Adds the ad's revenue value to the message.
        if (AdsLogging.enabled) AdsLogging.logd("onAdRevenuePaid $ad, revenue: ${ad.revenue}", TAG, null)
    }

    /**
     * These two overrides replace the empty ones in the base class, so they still log if the SDK
     * ever calls them.
     */
    @Deprecated("Deprecated by Applovin")
    override fun onRewardedVideoCompleted(ad: MaxAd) {
        if (AdsLogging.enabled) AdsLogging.logd("onRewardedVideoCompleted $ad", TAG, null)
    }

    @Deprecated("Deprecated by Applovin")
    override fun onRewardedVideoStarted(ad: MaxAd) {
        if (AdsLogging.enabled) AdsLogging.logd("onRewardedVideoStarted $ad", TAG, null)
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        if (AdsLogging.enabled) AdsLogging.logd("onUserRewarded $ad, $reward", TAG, null)
    }
}

internal fun CompositeRewardListener.withLogging(): CompositeRewardListener = this
