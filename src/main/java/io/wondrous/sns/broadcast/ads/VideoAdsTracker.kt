/*
 * Sends live video ad analytics events through SnsTracker, each with a fixed placement and an
 * outcome string. Start-side outcomes (show, ineligible, rate-limit skip) go out as
 * LIVE_AD_TRIGGER, and end-side ones (complete, user skip, interrupted, timeout) go out as
 * LIVE_AD_END. The rate-limit check reads the same completion-time preference as
 * VideoAdsTimerUseCase. This keeps the event in line with the wait that the timer computes.
 */
package io.wondrous.sns.broadcast.ads

import androidx.core.os.bundleOf
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.RewardListener.AdUnavailabilityReason
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent.LIVE_AD_END
import io.wondrous.sns.tracking.TrackingEvent.LIVE_AD_TRIGGER
import io.wondrous.sns.tracking.TrackingEvent.PREMIUM_SUBSCRIPTION_OPENED
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import unnamed.BundleHelper

class VideoAdsTracker @Inject constructor(
        private val tracker: SnsTracker,
        private val adCompletedTimePref: VideoAdCompletedTimePreference
) {
    companion object {
        /**
         * Sent as the placement value of each LIVE_AD_TRIGGER and LIVE_AD_END event below.
         */
        const val VIDEO_AD_PLACEMENT_NAME = "live_outstream"
    }

    fun onPremiumSubscriptionOpened() {
        // This event is built with bundleOf, not BundleHelper, and carries a screen source instead
        // of a placement.
        tracker.track(PREMIUM_SUBSCRIPTION_OPENED, bundleOf("screen_source" to "live_video_ad"))
    }

    fun onSkipVideoAdForRateLimit(adIntervalInMillis: Long, firstCheckDelayInMillis: Long) {
        // The event fires only when the interval wait wins over the first-check delay, which
        // matches the case where the timer's max picks the interval. A stored completion time
        // above 1000 ms is also required. Example: 8000 ms left against a 5000 ms first check
        // sends the event, while 3000 ms left sends nothing.
        if (adCompletedTimePref.timeLeftIntervalInMillis(adIntervalInMillis) > firstCheckDelayInMillis &&
                adCompletedTimePref.lastCompletedTime() > TimeUnit.SECONDS.toMillis(1)) {
            val bundle = BundleHelper.builder()
                    .putString("outcome", "skip_for_rate_limit")
                    .putString("placement", VIDEO_AD_PLACEMENT_NAME)
                    .build()
            tracker.track(LIVE_AD_TRIGGER, bundle)
        }
    }

    fun onUserIneligibleForAdRoll() {
        val bundle = BundleHelper.builder()
                .putString("outcome", "ineligible")
                .putString("placement", VIDEO_AD_PLACEMENT_NAME)
                .build()
        tracker.track(LIVE_AD_TRIGGER, bundle)
    }

    fun onUserSkipVideoAd() {
        val bundle = BundleHelper.builder()
                .putString("outcome", "user_skip")
                .putString("placement", VIDEO_AD_PLACEMENT_NAME)
                .build()
        tracker.track(LIVE_AD_END, bundle)
    }

    fun onVideoAdCompleted() {
        val bundle = BundleHelper.builder()
                .putString("outcome", "complete")
                .putString("placement", VIDEO_AD_PLACEMENT_NAME)
                .build()
        tracker.track(LIVE_AD_END, bundle)
    }

    fun onVideoAdInterrupted() {
        val bundle = BundleHelper.builder()
                .putString("outcome", "interrupted")
                .putString("placement", VIDEO_AD_PLACEMENT_NAME)
                .build()
        tracker.track(LIVE_AD_END, bundle)
    }

    fun onVideoAdRunningOvertime() {
        // VideoAdsTimerUseCase calls this when the max ad duration timer fires, right after it
        // stores the completion time.
        val bundle = BundleHelper.builder()
                .putString("outcome", "timeout")
                .putString("placement", VIDEO_AD_PLACEMENT_NAME)
                .build()
        tracker.track(LIVE_AD_END, bundle)
    }

    fun onVideoAdShown() {
        val bundle = BundleHelper.builder()
                .putString("outcome", "show")
                .putString("placement", VIDEO_AD_PLACEMENT_NAME)
                .build()
        tracker.track(LIVE_AD_TRIGGER, bundle)
    }

    fun onVideoAdUnavailable(isVideoAdShown: Boolean, adUnavailabilityReason: RewardListener.AdUnavailabilityReason) {
        // A click is reported as a complete outcome, and every other unavailability reason is
        // reported as an error.
        val outcome = if (adUnavailabilityReason == AdUnavailabilityReason.AD_CLICKED) "complete" else "error"
        val bundle = BundleHelper.builder()
                .putString("outcome", outcome)
                .putString("placement", VIDEO_AD_PLACEMENT_NAME)
                .build()
        // If the ad was already shown, this ends it as LIVE_AD_END; otherwise it reports a failed
        // LIVE_AD_TRIGGER.
        val event = if (isVideoAdShown) LIVE_AD_END else LIVE_AD_TRIGGER
        tracker.track(event, bundle)
    }
}
