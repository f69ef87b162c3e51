/*
 * Runs a battle-duration picker from the battles config, which supplies the offered durations and
 * a default, and from a per-user stored last choice. defaultSelectedPosition emits one starting
 * index for the list. The UI reports taps through onDurationSelected and confirms through
 * onFindClicked. Confirming turns the latest position into a duration, saves it for the current
 * user, then emits it. A click with no prior selection produces nothing.
 */
package io.wondrous.sns.battles.duration

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.battles.prefs.BattlesLastChosenTimeOptionPreference
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import javax.inject.Inject

class BattlesDurationViewModel @Inject constructor(
    configRepository: ConfigRepository,
    profileRepository: SnsProfileRepository,
    lastChosenTimeOptionPreference: BattlesLastChosenTimeOptionPreference
) : ViewModel() {

    private val durationSelectedPosition = PublishSubject.create<Int>()
    private val findClicked = PublishSubject.create<Unit>()

    /**
     * replay(1).refCount() shares one config subscription among the derived streams and hands the
     * latest config to late subscribers.
     */
    private val battlesConfig = configRepository.battlesConfig
        .replay(1)
        .refCount()

    val durations = battlesConfig.map { it.timeDurationOptions }
        .replay(1)
        .refCount()

    private val defaultTimeDuration = battlesConfig.map { it.timeDurationDefaultSeconds }

    private val selectLastChosenTimeOptionByDefaultEnabled = battlesConfig.map { it.selectLastChosenTimeOptionAsDefaultEnabled }

    /**
     * Shared so the stored-choice lookup and the save reuse one user id subscription.
     */
    private val currentUserId = profileRepository.currentUserId()
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

    private val lastChosenTimeOption =
            currentUserId
                    .switchMapSingle { lastChosenTimeOptionPreference.get(it) }
                    .subscribeOn(Schedulers.io())

    /**
     * combineLatest waits until all four sources have emitted. Example: durations [60,120,180],
     * default 120, last 180, enabled gives index 2. If last is 90 or the flag is off, it gives 1.
     */
    val defaultSelectedPosition = Observable.combineLatest(
            selectLastChosenTimeOptionByDefaultEnabled,
            durations,
            defaultTimeDuration,
            lastChosenTimeOption
    ) { enabled: Boolean, durations: List<Int>, defaultDuration: Int, lastChosenDuration: Int ->
        // Prefer the last chosen option when enabled and still offered, else fall back to the default
        val lastChosenTimeOptionPosition = if (enabled) durations.indexOf(lastChosenDuration) else -1
        if (lastChosenTimeOptionPosition != -1) {
            lastChosenTimeOptionPosition
        } else {
            durations.indexOf(defaultDuration)
        }
    }
            .filter { it >= 0 }
            .take(1)

    /**
     * Each click resubscribes to the replayed durations. withLatestFrom pairs that list with the
     * latest position and drops it if none has been selected. The duration is emitted only after
     * the save completes.
     */
    val durationOptionSelected =
            findClicked
                    .switchMap {
                        durations
                    }
                    .withLatestFrom(durationSelectedPosition) { durations, position ->
                        durations[position]
                    }
                    .switchMap { duration ->
                        currentUserId
                                .switchMap { userId ->
                                    lastChosenTimeOptionPreference.save(
                                            userId,
                                            duration)
                                            .andThen(Observable.just(duration))
                                }
                    }

    /**
     * Emits true on every selection and nothing before the first one.
     */
    val canProceed = durationSelectedPosition
            .map { true }

    fun onDurationSelected(position: Int) {
        durationSelectedPosition.onNext(position)
    }

    fun onFindClicked() {
        findClicked.onNext(Unit)
    }
}
