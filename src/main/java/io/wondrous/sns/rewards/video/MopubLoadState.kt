/*
 * Holds the inputs for one rewarded-video load; DefaultMopubRewardedVideoListener reads only
 * adUnitId and requestParameters, and config and placementName may be null.
 */
package io.wondrous.sns.rewards.video

import com.mopub.mobileads.MoPubRewardedVideoManager
import io.wondrous.sns.data.model.rewards.RewardedVideoConfig

data class MopubLoadState(
        val adUnitId: String,
        val requestParameters: MoPubRewardedVideoManager.RequestParameters,
        val config: RewardedVideoConfig?,
        val placementName: String?
)
