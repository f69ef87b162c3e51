/*
 * Decides whether a stream viewer gets video ads, and when an ad is loaded, shown and hidden, all
 * as Rx streams. Config, inventory SKUs and subscription count combine into an enabled flag.
 * Broadcast subscribe signals gate a load timer. States pushed through onAdStateChanged feed
 * adState, which records the last state, stamps the completion-time preference, and drives the
 * show, timeout and hide streams. subscribeToBroadcast must be called after loadVideoAd or
 * hideVideoAd are subscribed, because they start from a PublishSubject that does not replay, and
 * hideVideoAd can push a Default state back into that same subject.
 */
package io.wondrous.sns.broadcast.ads

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.model.videoads.VideoAdModeParams
import io.wondrous.sns.rewards.AdState
import io.wondrous.sns.rewards.RewardListener
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import sns.live.broadcast.SnsPluginBroadcastUserRole
import sns.live.subs.data.SubscriptionsRepository
import sns.rewards.RewardProvider
import sns.rxjava.log.logOnNext
import io.reactivex.Observable
import io.reactivex.subjects.Subject

class VideoAdsViewModel @Inject constructor(
    configRepository: ConfigRepository,
    inventory: InventoryRepository,
    subscriptionsRepository: SubscriptionsRepository,
    pluginBroadcastUserRole: SnsPluginBroadcastUserRole,
    adsTimerUseCase: VideoAdsTimerUseCase,
    private val adCompletedTimePref: VideoAdCompletedTimePreference,
    private val videoAdsTracker: VideoAdsTracker
) : ViewModel() {

    companion object {
        private const val TAG = "VideoAdsViewModel"
    }

    /**
     * Read by isEligibleForAdRoll to tell whether an ad was on screen when eligibility changed; it
     * stays null until the first state, so the AdShown check fails until then.
     */
    private var lastAdState = AtomicReference<AdState>()

    private val subscribedToBroadcast: Subject<Unit> = PublishSubject.create()
    internal val unsubscribedFromBroadcast: Subject<Unit> = PublishSubject.create()
    private val adStateSubject: Subject<AdState> = PublishSubject.create()

    /**
     * replay(1).refCount() shares one upstream subscription while any subscriber exists, and gives
     * late subscribers the latest config.
     */
    private val videoAdsConfig = configRepository.liveVideoAdsConfig
        .replay(1)
        .refCount()

    /**
     * startWith an empty set lets combineLatest emit before inventory arrives; with no SKUs, any
     * config that has required keys makes ads disabled.
     */
    private val userSkus = inventory.getUserInventory()
        .map { it.skus }
        .logOnNext(TAG) { "User inventory keys: $it" }
        .startWith(emptySet<String>())
        .replay(1)
        .refCount()

    /**
     * startWith(false) treats the user as unsubscribed until the count arrives; a count of 0 maps
     * to false, and 3 maps to true.
     */
    private val userHasActiveSubscriptions = subscriptionsRepository
        .totalSubscriptionsCount()
        .map { it > 0 }
        .logOnNext(TAG) { "Current user has active subscriptions: $it" }
        .startWith(false)
        .replay(1)
        .refCount()

    val isVideoAdsEnabled: Observable<Boolean> =
        Observable.combineLatest(userSkus, userHasActiveSubscriptions, videoAdsConfig) { skusSet, isSubscriber, adsConfig ->
            var result = false
            // A disabled config yields false without tracking. Example: required {a}, excluded
            // {b}, SKUs {a,c}, not a subscriber gives true; SKUs {a,b} gives false and tracks
            // ineligibility, again on each recombination that stays false.
            if (adsConfig.isEnabled) {
                result = !isSubscriber &&
                    skusSet.containsAll(adsConfig.requiredKeys) &&
                    skusSet.intersect(adsConfig.excludedKeys.toSet()).isEmpty()
                if (!result) {
                    videoAdsTracker.onUserIneligibleForAdRoll()
                }
            }
            result
        }
            .onErrorReturn { false }
            .replay(1)
            .refCount()

    /**
     * distinctUntilChanged lets the doOnNext run only on a real flip, so an interruption is
     * tracked once when eligibility changes while the last state was AdShown.
     */
    internal val isEligibleForAdRoll = Observable.combineLatest(
        pluginBroadcastUserRole.isViewerInStream,
        userHasActiveSubscriptions
    ) { isViewer, isSubscriber ->
        isViewer && !isSubscriber
    }
        .distinctUntilChanged()
        .doOnNext {
            val prevState = lastAdState.get()
            if (prevState is AdState.AdShown) {
                videoAdsTracker.onVideoAdInterrupted()
            }
        }
        .logOnNext(TAG) { "Is eligible for ad roll = $it" }
        .replay(1)
        .refCount()

    /**
     * With refCount, the doOnNext side effects run once per state for all subscribers together,
     * not once per subscriber.
     */
    internal val adState = adStateSubject
        .logOnNext(TAG) { "Ad state changed: $it" }
        .doOnNext { adState ->
            lastAdState.set(adState)
            updateAdCompletedTimePreference(adState)
        }
        .replay(1)
        .refCount()

    val loadVideoAd: Observable<Pair<RewardProvider, VideoAdModeParams>> = subscribedToBroadcast
        .switchMap { isVideoAdsEnabled }
        .switchIfTrueOrEmpty {
            // The timer stops at unsubscribeFromBroadcast; the !! throws if it emits a state
            // without a provider.
            adsTimerUseCase.executeLoadAdTimer(isEligibleForAdRoll, adState)
                .takeUntil(unsubscribedFromBroadcast)
                .map { it.provider!! }
        }
        .switchMap { rewardProvider ->
            videoAdsConfig.map { config ->
                Pair(rewardProvider, VideoAdModeParams(
                    config.isLeavingTheStreamAllowed,
                    !config.shouldMuteStreamAudio,
                    config.maxAdDuration
                ))
            }
        }
        .logOnNext(TAG) { "Load video ad" }

    /**
     * While an ad is shown, the duration timer runs until unsubscribe; any other state emits a
     * single false, and switchMap cancels any timer still running.
     */
    private val hideAdByTimeout: Observable<Boolean> = adState
        .switchMap { state ->
            if (state is AdState.AdShown) {
                adsTimerUseCase.executeAdDurationTimer()
                    .takeUntil(unsubscribedFromBroadcast)
            } else {
                Observable.just(false).distinctUntilChanged()
            }
        }

    val showVideoAd: Observable<Pair<RewardProvider, VideoAdModeParams>> = adState
        .ofType(AdState.AdAvailable::class.java)
        .map { it.provider }
        .switchMap { rewardProvider ->
            videoAdsConfig.map { config ->
                Pair(rewardProvider, VideoAdModeParams(
                    config.isLeavingTheStreamAllowed,
                    config.shouldMuteStreamAudio,
                    config.maxAdDuration)
                )
            }
        }
        .logOnNext(TAG) { "Show video ad" }
        .share()

    val hideVideoAd: Observable<Unit> = subscribedToBroadcast
        .switchMap {
            // combineLatest emits only after all three sources have emitted, so nothing is hidden
            // before the first ad state.
            Observable.combineLatest(isEligibleForAdRoll, adState, hideAdByTimeout) { isEligible, state, timeout ->
                Triple(isEligible, state, timeout)
            }
        }
        // hide once the ad completed, the user is no longer eligible, or the ad duration ran out
        .filter {
            val (isEligibleForRoll, adState, timeoutShouldExpire) = it
            // Example: AdShown, eligible, no timeout is dropped; the same with timeout true
            // passes. Default states never pass.
            adState !is AdState.Default && (adState is AdState.AdCompleted || !isEligibleForRoll || timeoutShouldExpire)
        }
        .doOnNext {
            val (isEligibleForRoll, prevAdState, timeoutShouldExpire) = it
            // Only a shown ad cut short is reset to Default; that Default re-enters the combine
            // but is filtered out above, so it does not loop.
            if (prevAdState is AdState.AdShown && (!isEligibleForRoll || timeoutShouldExpire)) {
                adStateSubject.onNext(AdState.Default(prevAdState.provider))
            }
        }
        .logOnNext(TAG) { "Hide video ad" }
        .map { Unit }
        .share()

    /**
     * Stamps the time when an ad completed or was closed by a click.
     */
    private fun updateAdCompletedTimePreference(state: AdState) {
        if (state is AdState.AdCompleted
            || state is AdState.AdUnavailable && state.reason == RewardListener.AdUnavailabilityReason.AD_CLICKED) {
            adCompletedTimePref.setCompletedTime()
        }
    }

    internal fun onAdStateChanged(state: AdState) {
        adStateSubject.onNext(state)
    }

    fun subscribeToBroadcast() = subscribedToBroadcast.emit()
    fun unsubscribeFromBroadcast() = unsubscribedFromBroadcast.emit()
}
