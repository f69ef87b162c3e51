/*
 * Requests a MoPub rewarded video for the state's ad unit and request parameters; onDestroy does
 * nothing.
 */
package io.wondrous.sns.rewards.video

import com.mopub.mobileads.MoPubRewardedVideos

class DefaultMopubRewardedVideoListener : MopubRewardedVideoLoadListener {
    override fun load(state: MopubLoadState) {
        MoPubRewardedVideos.loadRewardedVideo(state.adUnitId, state.requestParameters)
    }

    override fun onDestroy() {}
}
