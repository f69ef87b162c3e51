/*
 * Contract between the next-guest UI and its navigation logic: the Observable properties emit
 * requests to show or hide dialogs, and the functions are the inputs that trigger them.
 */
package io.wondrous.sns.nextguest.navigation

import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings
import io.wondrous.sns.nextguest.NextGuestJoinState

import io.reactivex.Observable

interface NextGuestNavigationViewModel {
    val showBroadcasterNueDialog: Observable<Unit>
    val showEndGameDialog: Observable<Unit>
    val showNextGuestSettingsDialog: Observable<NextGuestHostSettings>
    val hideLeaveGameDialogs: Observable<Unit>
    val hideAllDialogs: Observable<Unit>
    /**
     * Both click events carry the current join state, so the observer can choose the dialog.
     */
    val onHandleViewerJoinClick: Observable<NextGuestJoinState>
    val onHandleContestantExitClick: Observable<NextGuestJoinState>
    fun onBroadcasterShowNueDialog()
    fun onBroadcasterSettingsBtnClicked()
    fun onBroadcasterEndGameBtnClicked()
    fun hideLeaveGameDialogs()
    fun hideAllDialogs()
    fun onContestantBackPressedClicked()
    fun onViewerJoinClicked()
    fun onGuestStateChanged(newState: NextGuestJoinState)
}
