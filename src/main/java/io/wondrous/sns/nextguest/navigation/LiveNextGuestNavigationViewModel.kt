/*
 * Turns next-guest UI actions into event streams the screen observes. Each request method pushes
 * into a private subject, and the matching public property exposes that subject's events.
 * onGuestStateChanged keeps the latest join state in a BehaviorSubject, so join and exit clicks
 * are answered with the state current at click time. Settings clicks go through the settings use
 * case and reach observers only as its results.
 */
package io.wondrous.sns.nextguest.navigation

import androidx.lifecycle.ViewModel

import com.meetme.utils.rxjava.emit

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings
import io.wondrous.sns.nextguest.NextGuestJoinState
import io.wondrous.sns.nextguest.usecase.NextGuestSettingsUseCase

import javax.inject.Inject

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

class LiveNextGuestNavigationViewModel @Inject constructor(
    nextGuestSettingsUseCase: NextGuestSettingsUseCase
) : ViewModel(),
    NextGuestNavigationViewModel {

    companion object {
        private const val TAG = "NextGuestNavigationVM"
    }

    // region JoinState
    private val nextGuestJoinState = BehaviorSubject.create<NextGuestJoinState>()
    // endregion JoinState

    // region Dialogs
    private val endNextGuestGameSubject = PublishSubject.create<Unit>()
    override val showEndGameDialog = endNextGuestGameSubject as Observable<Unit>

    private val showNueDialogSubject = PublishSubject.create<Unit>()
    override val showBroadcasterNueDialog = showNueDialogSubject.hide()


    private val hideAllDialogsSubject = PublishSubject.create<Unit>()
    override val hideAllDialogs = hideAllDialogsSubject.hide()

    private val hideLeaveGameDialogsSubject = PublishSubject.create<Unit>()
    override val hideLeaveGameDialogs = hideLeaveGameDialogsSubject.hide()

    private val nextGuestSettingsSubject = PublishSubject.create<Unit>()
    /**
     * switchMap runs the use case again on each settings click and drops any result still pending
     * from an earlier click.
     */
    override val showNextGuestSettingsDialog = nextGuestSettingsSubject.switchMap {
        nextGuestSettingsUseCase.execute()
    }

    // endregion Dialogs

    // region State
    private val viewerJoinClickSubject = PublishSubject.create<Unit>()
    /**
     * withLatestFrom discards a click that arrives before any join state has been set. Every later
     * click emits the most recent state, for example InQueue if that was the last value passed to
     * onGuestStateChanged.
     */
    override val onHandleViewerJoinClick: Observable<NextGuestJoinState> = viewerJoinClickSubject
        .withLatestFrom(nextGuestJoinState) { _, state -> state }

    private val contestantExitClickSubject = PublishSubject.create<Unit>()
    /**
     * Follows the same rule as join clicks: a back press before the first join state emits
     * nothing.
     */
    override val onHandleContestantExitClick: Observable<NextGuestJoinState> =
        contestantExitClickSubject
            .withLatestFrom(nextGuestJoinState) { _, state -> state }
    // endregion State

    override fun hideAllDialogs() = hideAllDialogsSubject.emit()

    override fun hideLeaveGameDialogs() = hideLeaveGameDialogsSubject.emit()

    override fun onBroadcasterEndGameBtnClicked() = endNextGuestGameSubject.emit()

    override fun onBroadcasterSettingsBtnClicked() = nextGuestSettingsSubject.emit()

    override fun onBroadcasterShowNueDialog() = showNueDialogSubject.emit()

    override fun onContestantBackPressedClicked() = contestantExitClickSubject.emit()

    /**
     * Feeds both click streams above; calling it again replaces the state they read.
     */
    override fun onGuestStateChanged(newState: NextGuestJoinState) = nextGuestJoinState.onNext(newState)

    override fun onViewerJoinClicked() = viewerJoinClickSubject.emit()
}
