/*
 * Shows and dismisses the next-guest modal dialogs. Each dialog is built with ModalBuilder, shown
 * under a fixed tag and, in most cases, given a request key. Dismissal finds dialogs by those same
 * tags, so a tag used to show a dialog must match the one used to dismiss it, in the same fragment
 * manager.
 */
package io.wondrous.sns.nextguest.navigation

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.meetme.util.android.FragmentUtils

import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.nextguest.settings.NextGuestSettingsFragment

import javax.inject.Inject

import sns.core.R

class LiveNextGuestNavigator @Inject constructor() : NextGuestNavigator {

    companion object {
        private const val TAG = "NextGuestNavigator"

        // Requests keys
        const val END_GAME_DIALOG_REQUEST_KEY = "$TAG:requestKey:endGameDialog"
        /**
         * Request keys are public, unlike the dialog tags, so code outside this class can tell
         * which dialog produced a response.
         */
        const val LEAVE_QUEUE_DIALOG_REQUEST_KEY = "$TAG:requestKey:leaveQueueDialog"
        const val LEAVE_GAME_DIALOG_REQUEST_KEY = "$TAG:requestKey:leaveGameDialog"
        const val NUE_DIALOG_REQUEST_KEY = "$TAG:requestKey:nueDialog"

        // Dialog tags
        private const val TAG_DIALOG_VIEWER_LEAVE_QUEUE = "$TAG:dialog:leaveQueue"
        private const val TAG_DIALOG_VIEWER_LEAVE_GAME = "$TAG:dialog:leaveGame"
        /**
         * Dismissal looks up the was-participant dialog in the child fragment manager, while the
         * leave and end-game tags are looked up in the parent manager.
         */
        private const val TAG_DIALOG_VIEWER_WAS_PARTICIPANT = "$TAG:dialog:viewerWasParticipant"
        private const val TAG_DIALOG_END_GAME = "$TAG:dialog:endFame"

        private const val TAG_DIALOG_BROADCASTER_NUE = "$TAG:dialog:broadcasterNue"
    }

    /**
     * Tries every known tag. The first four lookups use the parent fragment manager and the last
     * two use the child manager, so each dialog must have been shown in the manager used here.
     */
    override fun dismissDialogs(parent: Fragment) {
        FragmentUtils.dismissDialog(parent.parentFragmentManager, TAG_DIALOG_BROADCASTER_NUE)
        FragmentUtils.dismissDialog(parent.parentFragmentManager, TAG_DIALOG_END_GAME)
        FragmentUtils.dismissDialog(parent.parentFragmentManager, TAG_DIALOG_VIEWER_LEAVE_QUEUE)
        FragmentUtils.dismissDialog(parent.parentFragmentManager, TAG_DIALOG_VIEWER_LEAVE_GAME)
        FragmentUtils.dismissDialog(parent.childFragmentManager, TAG_DIALOG_VIEWER_WAS_PARTICIPANT)
        // This literal has to equal the tag under which NextGuestSettingsFragment.showDialog adds
        // the fragment, or the settings dialog stays open.
        FragmentUtils.dismissDialog(parent.childFragmentManager, "NextGuestSettingsFr")
    }

    /**
     * Closes only the two viewer leave dialogs and leaves the end-game, onboarding, settings and
     * participant dialogs untouched.
     */
    override fun dismissLeaveGameDialogs(parent: Fragment) {
        FragmentUtils.dismissDialog(parent.parentFragmentManager, TAG_DIALOG_VIEWER_LEAVE_QUEUE)
        FragmentUtils.dismissDialog(parent.parentFragmentManager, TAG_DIALOG_VIEWER_LEAVE_GAME)
    }

    override fun showBroadcasterNueDialog(context: Context, fragmentManager: FragmentManager) =
        ModalBuilder(context)
            .also {
                it.title = context.getString(R.string.sns_next_guest_nue_title)
                it.message = context.getString(R.string.sns_next_guest_nue_body)
                it.positiveBtn = context.getString(R.string.sns_next_guest_nue_button)
                it.showCancelBtn = true
                // Back press and outside taps cannot close it, so the user must pick a button, and
                // the cancel button is enabled for that.
                it.cancellable = false
            }
            .apply { requestKey = NUE_DIALOG_REQUEST_KEY }
            .build()
            .show(fragmentManager, TAG_DIALOG_BROADCASTER_NUE)

    /**
     * The positive button confirms ending the game, and the negative button cancels.
     */
    override fun showEndGameDialog(context: Context, fragmentManager: FragmentManager) =
        ModalBuilder(context)
            .also {
                it.title = context.getString(R.string.sns_next_guest_streamer_end_dialog_title)
                it.message = context.getString(R.string.sns_next_guest_streamer_end_dialog_body)
                it.positiveBtn = context.getString(R.string.sns_next_guest_streamer_end_dialog_pos_btn)
                it.negativeBtn = context.getString(sns.common.ui.R.string.sns_cancel)
            }
            .apply { requestKey = END_GAME_DIALOG_REQUEST_KEY }
            .build()
            .show(fragmentManager, TAG_DIALOG_END_GAME)

    override fun showGameSettingsDialog(
        fragmentManager: FragmentManager,
        gameSettings: NextGuestHostSettings
    ) = NextGuestSettingsFragment.showDialog(fragmentManager, gameSettings)

    /**
     * The positive button is the end-stream action, and the negative and cancel buttons back out.
     */
    override fun showLeaveGameConfirmationDialog(context: Context, fragmentManager: FragmentManager) =
        ModalBuilder(context)
        .also {
            it.title = context.getString(R.string.sns_next_guest_leave_game_dialog_title)
            it.message = context.getString(R.string.sns_next_guest_leave_game_dialog_body)
            it.positiveBtn = context.getString(R.string.sns_next_guest_leave_game_end_stream_btn)
            it.negativeBtn = context.getString(sns.common.ui.R.string.sns_cancel)
            it.showCancelBtn = true
        }
        .apply { requestKey = LEAVE_GAME_DIALOG_REQUEST_KEY }
        .build()
        .show(fragmentManager, TAG_DIALOG_VIEWER_LEAVE_GAME)

    /**
     * The positive button keeps the viewer waiting and the neutral button leaves the line, so a
     * handler for this request key must read the buttons that way.
     */
    override fun showLeaveLineConfirmationDialog(context: Context, fragmentManager: FragmentManager) =
        ModalBuilder(context)
        .also {
            it.title = context.getString(R.string.sns_next_date_end_dialog_title)
            it.message = context.getString(R.string.sns_next_date_viewer_leave_queue_dialog_body)
            it.positiveBtn = context.getString(R.string.sns_next_date_keep_waiting_btn)
            it.neutralBtn = context.getString(R.string.sns_next_date_leave_line_btn)
            it.showCancelBtn = true
        }
        .apply { requestKey = LEAVE_QUEUE_DIALOG_REQUEST_KEY }
        .build()
        .show(fragmentManager, TAG_DIALOG_VIEWER_LEAVE_QUEUE)

    /**
     * Has no request key, unlike the other modals, and cannot be dismissed by back press, so only
     * the OK button closes it.
     */
    override fun showWasParticipantDialog(context: Context, fragmentManager: FragmentManager) {
        ModalBuilder(context)
            .also {
                it.title = context.getString(R.string.sns_next_date_viewer_filters_error_title)
                it.message = context.getString(R.string.sns_next_guest_viewer_was_participant)
                it.positiveBtn = context.getString(sns.common.ui.R.string.sns_btn_ok)
                it.cancellable = false
            }
            .build()
            .show(fragmentManager, TAG_DIALOG_VIEWER_WAS_PARTICIPANT)
    }
}
