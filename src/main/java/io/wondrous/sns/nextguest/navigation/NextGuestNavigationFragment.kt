/*
 * Turns one-shot events from navViewModel into dialogs opened through nextGuestNavigator, and
 * turns the buttons pressed in those dialogs back into calls on the shared NextGuestViewModel. All
 * wiring happens in onCreate. Each navigation Observable is observed with this fragment as owner,
 * and four fragment result listeners are registered under fixed request keys. The join and exit
 * click events carry a NextGuestJoinState, which picks the dialog to open or, for CanJoin, a
 * streaming permission request. Dialogs whose results are read here are shown on
 * parentFragmentManager, the same manager that setFragmentResultListener attaches to.
 */
package io.wondrous.sns.nextguest.navigation

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener

import com.meetme.util.android.PermissionUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.nextguest.NextGuestJoinState
import io.wondrous.sns.nextguest.NextGuestViewModel
import io.wondrous.sns.util.permissions.RequestPermissionsFragment

import javax.inject.Inject

import sns.core.R

internal class NextGuestNavigationFragment : SnsDaggerFragment<NextGuestNavigationFragment>() {

    @Inject
    internal lateinit var nextGuestNavigator: NextGuestNavigator

    @ViewModel
    @Inject
    internal lateinit var navViewModel: NextGuestNavigationViewModel

    @ViewModel
    @Inject
    internal lateinit var viewModel: NextGuestViewModel

    @Inject
    internal lateinit var appSpecifics: SnsAppSpecifics

    override fun createInjector(): SnsInjector<NextGuestNavigationFragment> =
        SnsInjector { fragmentComponent().nextGuestNavigationComponent().inject(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navViewModel.showEndGameDialog.observe(this) {
            nextGuestNavigator.showEndGameDialog(requireContext(), parentFragmentManager)
        }

        navViewModel.showBroadcasterNueDialog.observe(this) {
            nextGuestNavigator.showBroadcasterNueDialog(requireContext(), parentFragmentManager)
        }

        navViewModel.showNextGuestSettingsDialog.observe(this) {
            // The settings dialog receives the emitted host settings and is hosted in
            // childFragmentManager, unlike the end-game and NUE dialogs.
            nextGuestNavigator.showGameSettingsDialog(childFragmentManager, it)
        }

        navViewModel.onHandleViewerJoinClick.observe(this) {
            // CanJoin asks for streaming permissions first, InQueue offers to leave the line, and
            // WasParticipant shows a dialog on childFragmentManager; any other state is ignored.
            when (it) {
                is NextGuestJoinState.CanJoin -> handlePermissionsThenRequestToJoinGame()
                is NextGuestJoinState.InQueue -> nextGuestNavigator.showLeaveLineConfirmationDialog(requireContext(),
                    parentFragmentManager)
                is NextGuestJoinState.WasParticipant -> nextGuestNavigator.showWasParticipantDialog(requireContext(),
                    childFragmentManager)
                else -> {}
            }
        }

        navViewModel.onHandleContestantExitClick.observe(this) {
            // Any state other than InQueue is treated as being in the game, so it gets the
            // leave-game confirmation.
            when (it) {
                is NextGuestJoinState.InQueue -> nextGuestNavigator.showLeaveLineConfirmationDialog(requireContext(),
                    parentFragmentManager)
                else -> nextGuestNavigator.showLeaveGameConfirmationDialog(requireContext(), parentFragmentManager)
            }
        }

        // Both hide events lead to the same navigator call with this fragment.
        navViewModel.hideLeaveGameDialogs.observe(this) {
            nextGuestNavigator.dismissDialogs(this)
        }

        navViewModel.hideAllDialogs.observe(this) {
            nextGuestNavigator.dismissDialogs(this)
        }

        // Only the positive button ends the game; any other button value is ignored.
        setFragmentResultListener("NextGuestNavigator:requestKey:endGameDialog") { _, bundle ->
            if (bundle["key_modal_dialog_button"] == DialogInterface.BUTTON_POSITIVE) {
                // End pressed
                viewModel.onNextGuestFinishClicked()
            }
        }

        // streamerNueShown runs for every result from this dialog, so the NUE is marked as shown
        // whether or not the game was started.
        setFragmentResultListener("NextGuestNavigator:requestKey:nueDialog") { _, bundle ->
            if (bundle["key_modal_dialog_button"] == DialogInterface.BUTTON_POSITIVE) {
                // Game started
                viewModel.onNextGuestStartClicked()
            }

            // Nue shown
            viewModel.streamerNueShown()
        }

        // Leaving the line is bound to the neutral button, not the positive one.
        setFragmentResultListener("NextGuestNavigator:requestKey:leaveQueueDialog") { _, bundle ->
            if (bundle["key_modal_dialog_button"] == DialogInterface.BUTTON_NEUTRAL) {
                // Leave line pressed
                viewModel.onViewerLeaveQueue()
            }
        }

        // Leaving the game reuses onViewerLeaveQueue, the same call as leaving the line.
        setFragmentResultListener("NextGuestNavigator:requestKey:leaveGameDialog") { _, bundle ->
            if (bundle["key_modal_dialog_button"] == DialogInterface.BUTTON_POSITIVE) {
                // Leave game pressed
                viewModel.onViewerLeaveQueue()
            }
        }
    }

    /**
     * The rationale title is passed as a resource id, while the message is resolved with getString
     * before it is handed to the builder.
     */
    private fun handlePermissionsThenRequestToJoinGame() {
        RequestPermissionsFragment.builder()
            .permissions(*PermissionUtils.STREAMING_PERMISSIONS)
            .requestId(PermissionUtils.REQUEST_STREAMING)
            .rationaleTitle(R.string.sns_broadcast_permissions_title)
            .rationaleMessage(getString(R.string.sns_next_date_streaming_permissions_required))
            .show(parentFragmentManager)
    }

    companion object {
        const val TAG = "NextGuestNavFragment"
        @JvmStatic
        fun newInstance() = NextGuestNavigationFragment()
    }
}
