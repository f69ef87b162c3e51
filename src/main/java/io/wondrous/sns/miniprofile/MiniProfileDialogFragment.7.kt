package io.wondrous.sns.miniprofile

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.Menu
import android.widget.EditText
import androidx.core.view.doOnLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meetme.util.android.ContextMenuBottomSheet
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.SimpleDialogFragment
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.util.KeyboardChangeListener
import sns.core.R
import unnamed.KeyboardUtils
import unnamed.StringUtils

public open class MiniProfileDialogFragment : BaseMiniProfileDialogFragment<MiniProfileDialogFragment>, ContextMenuBottomSheet.Listener {

    constructor()

    private val setUpBottomSheetRunnable = Runnable {
        binding.getBinding<DialogSnsMiniProfileV2Binding>().messageInput.background?.setTint(Color.WHITE)
        binding.getBinding<DialogSnsMiniProfileV2Binding>().messageOverflowMenuButton.setOnClickListener { onOverflowMenuClicked() }
    }

    /**
     * When the keyboard closes while the sheet is hidden and a visibility animation exists, the
     * root is shifted up by the peek height, e.g. a peek height of 200 gives translationY -200.
     */
    private val mOnKeyboardListener = KeyboardChangeListener.OnKeyboardChangedListener { isVisible, height ->
        val bottomSheetBehavior = binding.getBinding<DialogSnsMiniProfileV2Binding>().contextMenuBottomSheet?.behavior?.takeIf {
            it.state != BottomSheetBehavior.STATE_HIDDEN
        }
        // We need to wait until the View is laid so we know the context menu height
        binding.getBinding<DialogSnsMiniProfileV2Binding>().miniProfileRoot.doOnLayout {
            if (!isVisible && bottomSheetBehavior != null) {
                if (visibilityAnimator != null && bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                    // continue initially hidden
                    it.translationY = -1f * bottomSheetBehavior.peekHeight
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pending setup touches binding views, so it is removed so that it cannot run after
        // the view is gone.
        requireView().removeCallbacks(setUpBottomSheetRunnable)
        KeyboardChangeListener.removeOnKeyboardChangeListener(mOnKeyboardListener)
    }

    public fun onMiniProfileError(error: Throwable) {
        SimpleDialogFragment.Builder().setTitle(R.string.sns_live_tools_error_dialog_title)
            .setMessage(R.string.sns_live_tools_error_dialog_message)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)
            .show(fragmentManager, "miniprofile-loadError")
        // The error dialog goes on this fragment's own manager rather than its child manager, so
        // it stays up after this dialog is dismissed.
        dismiss()
    }

    override fun onPrepareBottomSheetContextMenu(bottomSheet: ContextMenuBottomSheet, menu: Menu) {
        val miniProfile = mViewModel.getMiniProfile().getValue() as? SnsMiniProfile
        val profileDetails = getUserDetails(miniProfile)
        // Without a profile and its details, the overflow sheet is closed instead of showing names
        // it cannot fill in.
        if (miniProfile == null || profileDetails == null) {
            FragmentUtils.dismissDialog(childFragmentManager, "miniprofile-overflow")
            return
        }
        val userName = Profiles.formatFirstName(profileDetails.getFirstName())
        // A missing admin config counts as a non-admin target.
        val isTargetUserAnAdmin = mViewModel.getSavedAdminConfigs()?.isAdmin ?: false
        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            if (item.getItemId() == R.id.menu_block) {
                // Block is hidden when it is already the primary action button, so it does not
                // appear twice.
                item.isVisible = args.isBlockEnabled && (!isTargetUserAnAdmin) &&
                        getPrimaryActionButtonType() != ProfileActionButton.ButtonType.BLOCK
                item.title = getString(R.string.sns_broadcast_block_user, userName)
            } else if (item.getItemId() == R.id.menu_report) {
                item.isVisible = args.isReportEnabled && (!isTargetUserAnAdmin) &&
                        getPrimaryActionButtonType() != ProfileActionButton.ButtonType.REPORT
                item.title = getString(R.string.sns_broadcast_report_user, userName)
            } else if (item.getItemId() == R.id.menu_delete_user) {
                val adminCanDelete = mViewModel.getSavedAdminCurrentConfigs()?.canAdminDelete ?: false
                item.isVisible = !isTargetUserAnAdmin && adminCanDelete
                item.title = getString(R.string.sns_mini_profile_delete_menu_title, userName)
            } else if (item.getItemId() == R.id.menu_follow_unfollow) {
                item.title =
                    getString(if (miniProfile.isFollowing) R.string.sns_broadcast_unfollow_name else R.string.sns_broadcast_follow_name, userName)
            } else if (item.getItemId() == R.id.sns_menu_bouncer) {
                // Otherwise the bouncer item keeps whatever visibility the menu gave it.
                if (mViewModel.isCurrentUserPrimaryBroadcaster && isBouncerEnabled) {
                    item.setTitle(if (miniProfile.isBouncer()) R.string.sns_remove_bouncer else R.string.sns_add_bouncer)
                    item.isVisible = !isTargetUserAnAdmin
                }
            } else if (item.getItemId() == R.id.sns_menu_host_app_profile) {
                item.title =
                    getString(R.string.sns_view_host_app_profile, mAppSpecifics.getAppDefinition().getAppName())
                item.isVisible = isHostAppProfileEnabled
            } else if (item.getItemId() == R.id.sns_menu_remove_from_stream) {
                // A primary broadcaster with the flag on sees the option for any target. Bouncers
                // cannot remove other bouncers or admins.
                val shouldShowOption = if (mViewModel.isCurrentUserPrimaryBroadcaster && mStreamerRemoveFromStreamEnabled) {
                    true
                } else {
                    isCurrentUserBouncer && mBouncerRemoveFromStreamEnabled && !miniProfile.isBouncer && !isTargetUserAnAdmin
                }
                // The option is only offered inside a broadcast.
                item.isVisible = args.broadcastId != null && shouldShowOption
            }
        }
    }

    fun onSendMessage() {
        if (!isChatSupported) {
            throw UnsupportedOperationException("onSendMessage() while isChatSupported == false")
        }
        val profileDetails = getUserDetails(mViewModel.getMiniProfile().getValue() as? SnsMiniProfile)
        // The input must be set by now. Blank text or missing details send nothing and keep the
        // text.
        val message = input!!.text.toString()
        if (!StringUtils.isEmpty(message) && profileDetails != null) {
            mAppSpecifics.sendMessage(requireActivity(), profileDetails, message)
            KeyboardUtils.hideKeyboard(input)
            input!!.setText(null)
            val confirmationMessage =
                getString(R.string.sns_message_sent_to, Profiles.formatFirstName(profileDetails.firstName))
            mViewModel.showChatConfirmationMessage(confirmationMessage)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping the animation here means it does not keep running while the fragment is
        // stopped.
        visibilityAnimator?.cancel()
    }

    private var input: EditText? = null
    private var isBouncerEnabled: Boolean = false
    private var isHostAppProfileEnabled: Boolean = false
    private var visibilityAnimator: ValueAnimator? = null
}
