/*
 * Turns the current broadcast, the current battle and contest settings into streams that tell the
 * UI when to add or remove contest views. setBroadcast, onBattleChanged and broadcastEnded push
 * into BehaviorSubjects, and the derived observables combine them with the current user id and the
 * flags from BroadcastContestViewModel through switchMap, so each flag change swaps the inner
 * stream. Completing the broadcast subject ends the broadcast stream, which is what makes the
 * removal streams emit. Shared streams use replay(1).refCount(), so subscribers share one upstream
 * and receive the latest value.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.battles.SnsBattle
import javax.inject.Inject
import sns.option.Option
import sns.option.toOption
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class BroadcastFragmentViewModel @Inject constructor(
    private val contests: BroadcastContestViewModel,
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    private val broadcastSubject = BehaviorSubject.create<SnsVideo>()
    /**
     * Holds an empty option when no battle is set; the viewer contest flag and the battle contest
     * streams emit nothing until onBattleChanged has been called once.
     */
    private val battleSubject = BehaviorSubject.create<Option<SnsBattle>>()

    val currentUserId = profileRepository.currentUserId()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * False when userDetails is null; switchMap rechecks every new broadcast against the latest
     * user id.
     */
    private val isBroadcaster = currentUserId.switchMap { id ->
        broadcastSubject.map { it.userDetails?.tmgUserId == id }
    }
        .replay(1)
        .refCount()

    val broadcast = broadcastSubject.hide()
        .observeOn(Schedulers.io())
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Emits a single Unit when broadcastEnded() completes the subject; broadcast values themselves
     * are dropped.
     */
    private val broadcastEnded = broadcast.materialize()
        .filter { it.isOnComplete }
        .map { Unit }

    /**
     * Example: setBroadcast(a), setBroadcast(b), then broadcastEnded() gives true then false,
     * because distinctUntilChanged merges the repeated true.
     */
    val isBroadcastActive = Observable.concat(
        broadcast.map { true },
        Observable.just(false)
    ).distinctUntilChanged()

    private val contestVisibleSubject = BehaviorSubject.create<Boolean>()
    val contestVisible = contestVisibleSubject.hide()

    val contestsEnabled = isBroadcaster.switchMap { isBroadcaster ->
        if (isBroadcaster) contests.isEnabledForStreamer else contests.isEnabledForViewer
    }
        .replay(1)
        .refCount()

    // Emits the broadcast while contests are enabled
    val contestAdd = contestsEnabled.switchMap { enabled ->
        if (enabled) broadcast else Observable.empty()
    }

    // Emits once the broadcast has ended, or right away when contests are disabled
    val contestRemove = contestsEnabled.switchMap { enabled ->
        if (enabled) broadcastEnded else Observable.just(Unit)
    }

    // The current battle while contests are enabled in battles, otherwise an empty option
    private val showContestsInBattles = contests.isEnabledInBattles
        .switchMap { enabled ->
            if (enabled) battleSubject else Observable.just(Option.empty<SnsBattle>())
        }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    val contestAddInBattles: Observable<SnsBattle> = showContestsInBattles
        .filter { it.isDefined }
        .map { it.get() }

    /**
     * Fires when onBattleChanged(null) is called, or whenever battle contests are disabled.
     */
    val contestRemoveFromBattles: Observable<Unit> = showContestsInBattles
        .filter { it.isEmpty }
        .map { Unit }

    // Whether or not viewers can create contests in this broadcast
    private val viewerContestsEnabled = isBroadcaster.switchMap { isBroadcast ->
        if (!isBroadcast) {
            battleSubject.switchMap {
                if (it.isDefined) contests.isViewerContestsEnabledInBattles
                else contests.isViewerContestsEnabled
            }
        } else {
            // Broadcasters never get viewer contests.
            Observable.just(false)
        }
    }
        .replay(1)
        .refCount()

    // Emits the current user id while viewer contests are enabled
    val viewerContestAdd = viewerContestsEnabled.switchMap { enabled ->
        if (enabled) currentUserId else Observable.empty()
    }
    // Emits once the broadcast has ended, or right away when viewer contests are disabled
    val viewerContestRemove = viewerContestsEnabled.switchMap { enabled ->
        if (enabled) broadcastEnded else Observable.just(Unit)
    }

    /**
     * After completion the subject ignores later setBroadcast calls.
     */
    fun broadcastEnded() = broadcastSubject.onComplete()

    fun onBattleChanged(battle: SnsBattle?) = battleSubject.onNext(battle.toOption())

    fun setBroadcast(broadcast: SnsVideo) = broadcastSubject.onNext(broadcast)

    /**
     * contestVisible has no value until this is first called.
     */
    fun showContests(visible: Boolean) = contestVisibleSubject.onNext(visible)
}
