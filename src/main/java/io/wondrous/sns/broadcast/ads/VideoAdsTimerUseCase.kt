/*
 * Times the live video ad cycle from the shared ad config. One stream counts down the longest time
 * an ad may run, and another waits out the gap before the next ad may load. executeLoadAdTimer
 * pairs eligibility with the ad state and restarts its wait on each change, taking the wait from
 * getDelayBetweenAds. When the duration timer fires, it stores the completion time that later gap
 * waits measure from.
 */
package io.wondrous.sns.broadcast.ads

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.rewards.AdState
import io.wondrous.sns.rewards.RewardListener
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import sns.rxjava.log.logOnEach
import sns.rxjava.log.logOnNext
import io.reactivex.Observable

class VideoAdsTimerUseCase @Inject constructor(
        configRepository: ConfigRepository,
        private val adCompletedTimePref: VideoAdCompletedTimePreference,
        private val videoAdsTracker: VideoAdsTracker
) {
    companion object {
        private const val TAG = "VideoAdsTimerUseCase"
    }

    /**
     * Subscribers share one upstream config subscription, and a late subscriber gets the last
     * config at once; upstream is dropped when none remain.
     */
    private val videoAdsConfig = configRepository.liveVideoAdsConfig
            .replay(1)
            .refCount()

    private fun getDelayBetweenAds(adState: AdState): Observable<Long> = videoAdsConfig
            .map { config ->
                if (adState !is AdState.AdUnavailable || adState.reason == RewardListener.AdUnavailabilityReason.AD_CLICKED) {
                    // This only records a tracking event; it does not affect the emitted delay.
                    videoAdsTracker.onSkipVideoAdForRateLimit(config.adIntervalInMillis, config.firstCheckDelayInMillis)
                    //Calculate ad interval based on prev run.
                    max(config.firstCheckDelayInMillis,
                            adCompletedTimePref.timeLeftIntervalInMillis(config.adIntervalInMillis))
                }
                else {
                    //Bypass the rate limit
                    config.delayTimerInMillis
                }
            }.logOnNext(TAG) {
                "Delay between ads = $it"
            }

    private fun shouldLoadNewAd(state: AdState): Boolean =
            state is AdState.Default || state is AdState.AdCompleted || state is AdState.AdUnavailable

    /**
     * switchMap restarts the countdown on each new config, so true is emitted at most once per
     * config.
     */
    fun executeAdDurationTimer(): Observable<Boolean> = videoAdsConfig
            .map { it.maxTimeInAdModeInMillis }
            .switchMap { mcTimeInMillis ->
                Observable.timer(mcTimeInMillis, TimeUnit.MILLISECONDS)
                        .doOnNext {
                            adCompletedTimePref.setCompletedTime()
                            videoAdsTracker.onVideoAdRunningOvertime()
                        }
                        .logOnEach(TAG, "Max ad duration timer.")
                        .map { true }
            }

    internal fun executeLoadAdTimer(isEligibleForAdRoll: Observable<Boolean>, adState: Observable<AdState>): Observable<AdState> =
            Observable.combineLatest(isEligibleForAdRoll, adState)
            { isEligible, state -> Pair(isEligible, state) }
                    .delay(50, TimeUnit.MILLISECONDS)
                    .switchMap { (isEligible, state) ->
                        if (isEligible && shouldLoadNewAd(state)) {
                            getDelayBetweenAds(state)
                                    .delay { Observable.timer(it, TimeUnit.MILLISECONDS) }
                                    .logOnEach(TAG, "Show ad timer.")
                                    .map { state }
                        } else {
                            // An ineligible user or a non-loadable state cancels any pending wait
                            // and emits nothing.
                            Observable.empty()
                        }
                    }
}
