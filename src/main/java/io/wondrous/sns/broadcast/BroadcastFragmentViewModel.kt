package io.wondrous.sns.broadcast

import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.battles.SnsBattle
import javax.inject.Inject
import sns.option.Option
import sns.option.toOption
import unnamed.kj0
import unnamed.kza
import unnamed.ou8

class BroadcastFragmentViewModel @Inject constructor(
    private val contests: BroadcastContestViewModel,
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    private val broadcastSubject = kj0.h<SnsVideo>()
    private val battleSubject = kj0.h<Option<SnsBattle>>()

    val currentUserId = profileRepository.currentUserId()
        .subscribeOn(kza.c())
        .replay(1)
        .k()

    /**
     * With no userDetails the id is compared against null, so the user counts as a viewer unless
     * the id is null too.
     */
    private val isBroadcaster = currentUserId.switchMap { id ->
        broadcastSubject.map { it.userDetails?.tmgUserId == id }
    }
        .replay(1)
        .k()

    /**
     * Setting an equal video again does not re-emit.
     */
    val broadcast = broadcastSubject.hide()
        .observeOn(kza.c())
        .distinctUntilChanged()
        .replay(1)
        .k()

    private val broadcastEnded = broadcast.materialize()
        .filter { it.f() }
        .map { Unit }

    /**
     * Gives true for each broadcast and false once the broadcast stream finishes. Repeated trues
     * collapse into one.
     */
    val isBroadcastActive = ou8.concat(
        broadcast.map { true },
        ou8.just(false)
    ).distinctUntilChanged()

    private val contestVisibleSubject = kj0.h<Boolean>()
    val contestVisible = contestVisibleSubject.hide()

    val contestsEnabled = isBroadcaster.flatMap { isBroadcaster ->
        if (isBroadcaster) contests.isEnabledForStreamer() else contests.isEnabledForViewer()
    }
        .replay(1)
        .k()

    // Emits the broadcast while contests are enabled
    val contestAdd = contestsEnabled.switchMap { enabled ->
        if (enabled) broadcast else ou8.empty()
    }

    // Emits once the broadcast has ended, or right away when contests are disabled
    val contestRemove = contestsEnabled.switchMap { enabled ->
        if (enabled) broadcastEnded else ou8.just(Unit)
    }

    // The current battle while contests are enabled in battles, otherwise an empty option
    private val showContestsInBattles = contests.isEnabledInBattles()
        .switchMap { enabled ->
            if (enabled) battleSubject else ou8.just(Option.empty<SnsBattle>())
        }
        .subscribeOn(kza.c())
        .replay(1)
        .k()

    val contestAddInBattles: ou8<SnsBattle> = showContestsInBattles
        .filter { it.isDefined }
        .map { it.get() }

    /**
     * Fires when the battle clears and also when contests in battles are disabled.
     */
    val contestRemoveFromBattles: ou8<Unit> = showContestsInBattles
        .filter { it.isEmpty }
        .map { Unit }

    // Whether or not viewers can create contests in this broadcast
    private val viewerContestsEnabled = isBroadcaster.flatMap { isBroadcast ->
        if (!isBroadcast) {
            // Inside a battle, viewers follow the battle-specific setting.
            battleSubject.switchMap {
                if (it.isDefined) contests.isViewerContestsEnabledInBattles()
                else contests.isViewerContestsEnabled()
            }
        } else {
            // The broadcaster never gets viewer contests.
            ou8.just(false)
        }
    }
        .replay(1)
        .k()

    // Emits the current user id while viewer contests are enabled
    val viewerContestAdd = viewerContestsEnabled.switchMap { enabled ->
        if (enabled) currentUserId else ou8.empty()
    }
    // Emits once the broadcast has ended, or right away when viewer contests are disabled
    val viewerContestRemove = viewerContestsEnabled.switchMap { enabled ->
        if (enabled) broadcastEnded else ou8.just(Unit)
    }

    /**
     * The broadcast is ended by completing its stream rather than by sending a value.
     * broadcastEnded and isBroadcastActive both react to that completion.
     */
    fun broadcastEnded() = broadcastSubject.onComplete()

    /**
     * A null battle becomes an empty option, which means no battle and leads to
     * contestRemoveFromBattles.
     */
    fun onBattleChanged(battle: SnsBattle?) = battleSubject.onNext(battle.toOption())

    fun setBroadcast(broadcast: SnsVideo) = broadcastSubject.onNext(broadcast)

    fun showContests(visible: Boolean) = contestVisibleSubject.onNext(visible)
}
