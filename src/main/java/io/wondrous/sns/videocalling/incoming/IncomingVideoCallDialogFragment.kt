/*
 * Shows an incoming video call invite as a bottom sheet, forwards the user's choices to
 * IncomingVideoCallViewModel, and reacts to the results the view model publishes. Injection
 * happens in onAttach. onViewCreated then subscribes to the view model's live data, and each
 * observer updates the card, starts the call activity, shows a dialog, snackbar or toast, or
 * dismisses. The sheet opens collapsed and expands only once the remote profile has loaded.
 * profileLoaded and bottomSheetBehavior are shared between the show listener and the profile
 * callback, so either may run first. Overflow menu actions arrive through the
 * ContextMenuBottomSheet.Listener callbacks, and child dialog buttons come back through
 * onActivityResult keyed by request id.
 */
package io.wondrous.sns.videocalling.incoming

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.meetme.util.android.ContextMenuBottomSheet
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.viewId
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.videocall.VideoCallData
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import sns.core.R
import unnamed.ToastHelper

class IncomingVideoCallDialogFragment : SnsBottomSheetDialogFragment(), ContextMenuBottomSheet.Listener {

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    /**
     * Read guarded by isInitialized in onRemoteProfileLoaded, but unguarded in onCallRejected.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    /**
     * Set once the profile is bound; the show listener reads it to pick the initial sheet state.
     */
    private var profileLoaded = false

    @ViewModel
    @Inject
    lateinit var viewModel: IncomingVideoCallViewModel

    private val inviteCardOverflowMenu: View by viewId(R.id.sns_video_calling_invite_card_overflow_menu)
    private val inviteCardCloseBtn: View by viewId(R.id.sns_video_calling_invite_card_close_btn)
    private val inviteCardAcceptBtn: View by viewId(R.id.sns_video_calling_invite_card_accept_btn)
    private val inviteCardNameText: TextView by viewId(R.id.sns_video_calling_invite_card_name_text)
    private val inviteCardProfilePicture: ImageView by viewId(R.id.sns_video_calling_invite_card_profile_picture)

    /**
     * Gates every Log call in this class.
     */
    private val isDebugging: Boolean
        get() = appSpecifics.isDebugging

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_video_calling_invite_card, container, false)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // A non-positive dimension falls back to -1, which is
                // ViewGroup.LayoutParams.MATCH_PARENT; the height is always MATCH_PARENT.
                var widthPx = resources.getDimensionPixelSize(R.dimen.sns_video_calling_invite_card_width)
                if (widthPx <= 0) {
                    widthPx = -1
                }
                window!!.setLayout(widthPx, -1)
            }

            @SuppressLint("MissingSuperCall")
            override fun onBackPressed() {
                // Back does not call super, so the dialog stays open; the call is rejected and the
                // dismiss comes from the view model's result observers.
                viewModel.rejectCall("reject")
            }
        }
        // bottomSheetBehavior is assigned only here, and only if the design_bottom_sheet view is
        // found; the rejection handler uses it and relies on this listener having run first, and
        // a profile loaded before it runs is expanded here.
        dialog.setOnShowListener {
            val bottomSheetView = (it as BottomSheetDialog)
                    .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheetView != null) {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView).apply {
                    // skipCollapsed makes later drags hide the expanded sheet rather than stop at
                    // the collapsed height.
                    state = if (profileLoaded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
                    if (profileLoaded) skipCollapsed = true
                }
            }
        }
        return dialog
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle callback reads them.
        fragmentComponent().incomingVideoCallComponent().inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All observers use viewLifecycleOwner, so they stop delivering once the fragment's view
        // is destroyed.
        viewModel.remoteUser.observe(viewLifecycleOwner, ::onRemoteProfileLoaded)
        viewModel.callAccepted.observe(viewLifecycleOwner, ::onCallAccepted)
        viewModel.callRejected.observe(viewLifecycleOwner, ::onCallRejected)
        viewModel.callBlocked.observe(viewLifecycleOwner, ::onCallBlocked)
        viewModel.callAcceptedError.observe(viewLifecycleOwner, ::onCallAcceptedError)
        viewModel.callRejectedError.observe(viewLifecycleOwner, ::onCallRejectedError)
        viewModel.cancelNotification.observe(viewLifecycleOwner, ::onCallCanceled)
        viewModel.blockIncomingCalls.observe(viewLifecycleOwner, ::onBlockedIncomingCalls)
        viewModel.blockIncomingCallsError.observe(viewLifecycleOwner, ::onBlockedIncomingCallsError)
        viewModel.overflowMenu.observe(viewLifecycleOwner, ::onOverflowMenu)
        viewModel.blockedUser.observe(viewLifecycleOwner, ::onBlockedUser)
        viewModel.blockedUserError.observe(viewLifecycleOwner, ::onBlockedUserError)
        viewModel.optedOut.observe(viewLifecycleOwner, ::onOptedOut)
        viewModel.optOutError.observe(viewLifecycleOwner, ::onOptOutError)

        // The dialog is only dismissed from within this class
        isCancelable = false
    }

    private fun onRemoteProfileLoaded(profileResult: Result<Profile>) {
        val profile = profileResult.data
        // A result without data is treated as a failed profile load, and the invite is closed.
        if (profile == null) {
            // error occurred loading the remote invitee profile
            dismiss()
            return
        }

        // Click listeners are attached only here, so the buttons do nothing until a profile has
        // loaded.
        inviteCardOverflowMenu.setOnClickListener { viewModel.showOverflowMenu() }
        inviteCardCloseBtn.setOnClickListener {
            viewModel.rejectCall("reject")
        }
        inviteCardAcceptBtn.setOnClickListener { viewModel.acceptCall() }

        // If the picture fails to load, the default profile drawable is shown.
        imageLoader.loadImage(profile.profilePicLarge, inviteCardProfilePicture,
                SnsImageLoader.Options.DEFAULT.buildUpon()
                        .error(sns.common.ui.R.drawable.sns_ic_default_profile_50)
                        .build())

        inviteCardNameText.text = Profiles.formatFirstName(profile.firstName)

        // set visible after we apply all data
        profileLoaded = true
        // If the dialog has not been shown yet, only the flag is set, and the show listener
        // expands the sheet later.
        if (::bottomSheetBehavior.isInitialized) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true
        }
    }

    private fun onCallAccepted(call: Pair<String, String>) {
        // The view model's pair holds the channel name first and the stream id second.
        val (channelName, streamId) = call
        startActivity(appSpecifics.getVideoCallActivityIntent(requireContext(), channelName, streamId))
        dismiss()
    }

    private fun onCallAcceptedError(firstName: String?) {
        // A null name selects the generic error text instead of the one that names the caller.
        val message = if (firstName == null) {
            getString(R.string.sns_video_calling_error_generic)
        } else {
            getString(R.string.sns_video_calling_error, firstName)
        }

        // The request id ties the OK button to onActivityResult, which dismisses this fragment.
        SimpleDialogFragment.Builder()
                .setMessage(message)
                .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)
                .setThemeResId(R.style.SnsSimpleFragmentDialogStyle)
                .show(childFragmentManager, DIALOG_TAG_ERROR, R.id.sns_request_error_dialog)
    }

    private fun onCallRejected(callData: VideoCallData) {
        if (isDebugging) {
            Log.i(TAG, "Call was rejected: $callData")
        }

        // hide the bottom sheet and show the block incoming calls promo instead
        bottomSheetBehavior.setBottomSheetCallback(null)
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        val rootView = view
        val promoSnackbar = rootView?.let {
            // Duration 0 is Snackbar.LENGTH_LONG.
            Snackbar.make(rootView, R.string.sns_video_calling_block_incoming_calls_description, 0).apply {
                setAction(R.string.sns_video_calling_block_incoming_calls_button) {
                    appSpecifics.navigateToVideoCallSettings(requireActivity())
                }
                addCallback(object : Snackbar.Callback() {
                    // The fragment closes when the promo goes away for any reason: timeout, swipe
                    // or action tap. The state-loss variant is used because this can fire after
                    // the state is saved.
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        super.onDismissed(transientBottomBar, event)
                        dismissAllowingStateLoss()
                    }
                })
                show()
            }
        }
        // Without a view no promo can be shown, so the fragment is dismissed at once.
        if (promoSnackbar == null) {
            dismiss()
        }
    }

    private fun onCallRejectedError(error: Throwable) {
        if (isDebugging) {
            Log.e(TAG, "onCallRejectedError", error)
        }
        // A failed rejection still closes the invite.
        dismiss()
    }
    private fun onCallBlocked(callData: VideoCallData) {
        if (isDebugging) {
            Log.i(TAG, "Call was rejected with a block: $callData")
        }
        dismiss()
    }

    private fun onCallCanceled(callData: VideoCallData?) {
        if (isDebugging) {
            Log.i(TAG, "Call request was cancelled: $callData")
        }
        dismiss()
    }

    /**
     * The positive button's request id routes its result to onActivityResult, which then rejects
     * the call as "block_all".
     */
    private fun onBlockedIncomingCalls(success: Boolean) = SimpleDialogFragment.Builder()
            .setMessage(R.string.sns_video_calling_block_incoming_calls_success)
            .setPositiveButton(R.string.sns_video_calling_block_incoming_calls_chat_settings)
            .setThemeResId(R.style.SnsSimpleFragmentDialogStyle)
            .show(childFragmentManager, DIALOG_TAG_CHANGE_SETTINGS, R.id.sns_request_video_calling_chat_settings)

    private fun onBlockedIncomingCallsError(error: Throwable) {
        if (isDebugging) {
            Log.w(TAG, "Block incoming calls request error", error)
        }
        dismiss()
    }

    private fun onOverflowMenu(menuConfig: IncomingVideoCallOverflowConfig) {
        // The config is passed as the selected item so onPrepareBottomSheetContextMenu can read it
        // back.
        ContextMenuBottomSheet.Builder(R.menu.sns_incoming_video_call)
                .setSelectedItem(menuConfig)
                .build()
                .show(childFragmentManager, DIALOG_TAG_OVERFLOW)
    }

    override fun onPrepareBottomSheetContextMenu(menuSheet: ContextMenuBottomSheet, menu: Menu) {
        // The cast expects that every menu sheet reaching this listener was built by
        // onOverflowMenu.
        val config = menuSheet.selectedItem as IncomingVideoCallOverflowConfig

        menu.findItem(R.id.menu_block_user)
                ?.setTitle(getString(R.string.sns_broadcast_block_user, Profiles.formatFirstName(config.firstName)))

        // The block-calls and opt-out items are hidden unless the config enables them; the find
        // calls tolerate a menu without these items.
        menu.findItem(R.id.menu_block_calls)?.isVisible = config.disableOptionEnabled

        menu.findItem(R.id.menu_opt_out)?.let {
            // The title shows OPT_OUT_MINUTES, which is 5.
            it.title = getString(R.string.sns_video_calling_opt_out, OPT_OUT_MINUTES)
            it.isVisible = config.optOutOptionEnabled
        }
    }

    override fun onBottomSheetContextMenuSelected(menuSheet: ContextMenuBottomSheet, item: MenuItem): Boolean {
        // Returns true for the three handled items and false for any other item.
        when (item.itemId) {
            R.id.menu_block_user -> {
                viewModel.blockRemoteUser(requireContext())
                return true
            }
            R.id.menu_block_calls -> {
                viewModel.disableAllIncomingCalls()
                return true
            }
            R.id.menu_opt_out -> {
                // 5 minutes becomes 300 seconds, the unit optOutForTime receives.
                viewModel.optOutForTime(TimeUnit.MINUTES.toSeconds(OPT_OUT_MINUTES))
                return true
            }
        }
        return false
    }

    override fun onBottomSheetDismissed(menuSheet: ContextMenuBottomSheet) {
        // no-op
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes here are the view ids passed to SimpleDialogFragment.show.
        when (requestCode) {
            R.id.sns_request_error_dialog -> {
                dismiss()
            }
            R.id.sns_request_video_calling_chat_settings -> {
                if (resultCode == Activity.RESULT_OK) {
                    appSpecifics.navigateToVideoCallSettings(requireActivity())
                }
                // The call is rejected as "block_all" whatever the result code; navigation to
                // settings happens only on RESULT_OK.
                viewModel.rejectCall("block_all")
            }
        }
    }

    private fun onBlockedUser(firstName: String?) {
        // The toast is shown before rejecting with reason "block_user", so the caller is both
        // blocked and declined.
        ToastHelper.show(requireActivity(), getString(sns.common.ui.R.string.sns_block_dialog_message,
                Profiles.formatFirstName(firstName))
        )
        viewModel.rejectCall("block_user")
    }

    private fun onBlockedUserError(throwable: Throwable) {
        if (isDebugging) {
            Log.w(TAG, "Block user error", throwable)
        }
        val rootView = view
        // With no view the error is only logged; the retry action repeats the block request.
        rootView ?: return
        Snackbar.make(rootView, R.string.sns_blocked_users_snack_bar_error, 0)
                .setAction(R.string.sns_blocked_users_snack_bar_retry) { viewModel.blockRemoteUser(requireContext()) }
                .show()
    }

    private fun onOptedOut(exemptedPeriod: Long) {
        // The period arrives in seconds and is shown in whole minutes: 300 becomes 5, and 90
        // truncates to 1.
        ToastHelper.show(requireActivity(), getString(R.string.sns_video_calling_opt_out_success,
                TimeUnit.SECONDS.toMinutes(exemptedPeriod)))
        // After a successful opt-out the pending call is rejected with reason "opt_out".
        viewModel.rejectCall("opt_out")
    }

    private fun onOptOutError(throwable: Throwable) {
        if (isDebugging) {
            Log.w(TAG, "Opt out error", throwable)
        }
        val rootView = view
        rootView ?: return
        // The retry action sends the same 300-second opt-out request as the menu item.
        Snackbar.make(rootView, R.string.sns_blocked_users_snack_bar_error, 0)
                .setAction(R.string.sns_blocked_users_snack_bar_retry) {
                    viewModel.optOutForTime(TimeUnit.MINUTES.toSeconds(OPT_OUT_MINUTES)) }
                .show()
    }

    companion object {
        private const val TAG = "IncomingVideoCallDialog"
        /**
         * The argument key under which newInstance stores the call data.
         */
        const val KEY_VIDEO_CALL = "video_call"
        /**
         * Fragment tags for the child dialogs, kept distinct so each dialog can be found
         * separately in childFragmentManager.
         */
        private const val DIALOG_TAG_CHANGE_SETTINGS = "IncomingVideoCallDialog.DIALOG_TAG_CHANGE_SETTINGS"
        private const val DIALOG_TAG_ERROR = "IncomingVideoCallDialog.DIALOG_TAG_ERROR"
        private const val DIALOG_TAG_OVERFLOW = "IncomingVideoCallDialog.DIALOG_TAG_OVERFLOW"
        /**
         * Shared by the menu title, the opt-out request and its retry.
         */
        const val OPT_OUT_MINUTES = 5L

        @JvmStatic
        fun newInstance(callData: VideoCallData): IncomingVideoCallDialogFragment {
            return IncomingVideoCallDialogFragment().also {
                val args = Bundle()
                args.putParcelable(KEY_VIDEO_CALL, callData)
                it.arguments = args
            }
        }
    }
}
