package io.wondrous.sns.nextguest.navigation

import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings
import io.wondrous.sns.nextguest.NextGuestJoinState

import unnamed.Observable2

/**
 * The navigation fragment observes these streams and opens or dismisses dialogs for each event.
 */
interface NextGuestNavigationViewModel {
    val showBroadcasterNueDialog: Observable2<Unit>
    val showEndGameDialog: Observable2<Unit>
    val showNextGuestSettingsDialog: Observable2<NextGuestHostSettings>
    val hideLeaveGameDialogs: Observable2<Unit>
    val hideAllDialogs: Observable2<Unit>
    /**
     * The join state carried decides which dialog or permission request follows a join click.
     */
    val onHandleViewerJoinClick: Observable2<NextGuestJoinState>
    val onHandleContestantExitClick: Observable2<NextGuestJoinState>
    fun onBroadcasterShowNueDialog()
    fun onBroadcasterSettingsBtnClicked()
    fun onBroadcasterEndGameBtnClicked()
    fun hideLeaveGameDialogs()
    fun hideAllDialogs()
    fun onContestantBackPressedClicked()
    fun onViewerJoinClicked()
    fun onGuestStateChanged(newState: NextGuestJoinState)
}
