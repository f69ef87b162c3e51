/*
 * Decides whether viewer live onboarding should show by combining the remote onboarding config, an
 * in-memory onboarding state and a per-user pause end time kept in SharedPreferences.
 * isViewerOnboardingActive is true only when gifting onboarding is enabled, the state is STARTED
 * and the stored end time has passed. A timer re-emits the end time when it expires so the
 * combined stream re-evaluates. Pausing stores a future end time, finishing stores Long.MAX_VALUE,
 * and disabling gifting in config deletes the stored value.
 */
package io.wondrous.sns.liveonboarding.viewer.cooldown

import android.content.SharedPreferences
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.LiveOnboardingConfig
import io.wondrous.sns.data.rx.SingleSubscriber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.wondrous.sns.util.SnsClock
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class ViewerFirstGiftCooldownUseCase @Inject constructor(
    configRepository: ConfigRepository,
    profileRepository: SnsProfileRepository,
    preferences: SharedPreferences,
    private val snsClock: SnsClock
) {

    private val onboardingStateSubject = BehaviorSubject.createDefault(ViewerOnboardingState.NOT_STARTED)
    /**
     * While subscribed, each state emission resets cooldownCriteriaEnabled, so a pause is only
     * stored if the flag is set again after the latest state change.
     */
    val onboardingState: Observable<ViewerOnboardingState> =
        onboardingStateSubject.doOnNext { cooldownCriteriaEnabled = false }.replay(1).refCount()

    private val cooldownPreference: Observable<ViewerFirstGiftCooldownPreference> =
        profileRepository.currentUserId()
            .map { ViewerFirstGiftCooldownPreference(preferences, it) }
            .replay(1).refCount()

    val liveOnboardingConfig: Observable<LiveOnboardingConfig> = configRepository.liveConfig
        .map { it.liveOnboardingConfig }
        .doOnNext {
            if (!it.viewerGiftingEnabled) {
                clearPreference()
            }
        }.distinctUntilChanged().replay(1).refCount()

    private val pauseEndTimePref: Observable<Long> = cooldownPreference.switchMap {
        it.toObservable()
    }.replay(1).refCount()

    /**
     * For end time 10 000 and clock 7 000 this waits 3 000 ms, then re-emits 10 000; since 10 000
     * lies in 1..now it deletes the stored value.
     */
    private val pauseEndTimeTimer: Observable<Long> =
        pauseEndTimePref.switchMap { pauseEndTime ->
            Observable.timer(
                pauseEndTime - snsClock.currentTime(),
                TimeUnit.MILLISECONDS
            )
                .map { pauseEndTime }
                .doOnNext {
                    if (it in 1..snsClock.currentTime()) {
                        // The pause has ended, so drop the stored end time
                        clearPreference()
                    }
                }
        }

    /**
     * The merge gives combineLatest the stored end time at once and again when its timer fires, so
     * the expiry is noticed.
     */
    private val pauseEndTime: Observable<Long> = Observable.merge(
        pauseEndTimePref,
        pauseEndTimeTimer
    )

    /**
     * Any nonzero value counts, including the Long.MAX_VALUE marker written on finish.
     */
    val isCooldownActive: Observable<Boolean> = pauseEndTimePref.map { it != 0L }.replay(1).refCount()
    val isViewerOnboardingActive: Observable<Boolean> =
        Observable.combineLatest(
            liveOnboardingConfig,
            onboardingState,
            pauseEndTime
        ) { config, state, pauseEndTime ->
            config.viewerGiftingEnabled
                    && state == ViewerOnboardingState.STARTED
                    && pauseEndTime <= snsClock.currentTime()
        }
            .distinctUntilChanged()
            .replay(1).refCount()

    /**
     * Emits when config disables gifting onboarding or when the stored value is the finished
     * marker.
     */
    val onboardingNotStartedOrFinished: Observable<Unit> =
        Observable.merge(
            liveOnboardingConfig
                .map { it.viewerGiftingEnabled }
                .filter { !it },
            pauseEndTimePref
                .map { it == Long.MAX_VALUE }
                .filter { it }
        ).map {}

    var cooldownCriteriaEnabled = false

    /**
     * Only the first combined emission is used, so each call writes at most once: with an interval
     * of 5 at clock 1 000 it stores 301 000. It skips while a pause is still running or after
     * finishing.
     */
    fun pauseLiveOnboarding() {
        Observable.combineLatest(
            liveOnboardingConfig,
            pauseEndTime,
            cooldownPreference
        ) { config, endTime, preference ->
            if (config.viewerGiftingEnabled && cooldownCriteriaEnabled) {
                if (endTime <= snsClock.currentTime() && preference.get() != Long.MAX_VALUE) {
                    preference.set(
                        snsClock.currentTime() +
                            TimeUnit.MINUTES.toMillis(config.viewerGiftingTriggerInterval)
                    )
                    cooldownCriteriaEnabled = false
                }
            }
        }.stubSubscribe()
    }

    fun changeOnboardingState(state: ViewerOnboardingState) {
        onboardingStateSubject.onNext(state)
    }

    fun finishLiveOnboarding() {
        // Long.MAX_VALUE is never overwritten by pauseLiveOnboarding, so finishing outlasts later
        // pauses.
        cooldownPreference.map { it.set(Long.MAX_VALUE) }.stubSubscribe()
        changeOnboardingState(ViewerOnboardingState.FINISHED)
    }

    private fun clearPreference() {
        cooldownPreference.filter { it.isSet() }.map { it.delete() }.stubSubscribe()
    }

    /**
     * Takes only the first value and runs it on the io scheduler, so each call does a single read
     * or write.
     */
    private fun <T> Observable<T>.stubSubscribe() {
        this.firstOrError()
            .subscribeOn(Schedulers.io())
            .subscribe(SingleSubscriber.stub())
    }
}
