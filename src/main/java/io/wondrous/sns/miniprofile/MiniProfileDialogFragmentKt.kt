/*
 * Adds confirmation dialogs to the mini profile dialog. Once the view exists, it observes the view
 * model's block events and greeting events. A block event opens a confirmation through
 * showUserConfirmationDialog, which also builds kick and delete-user modals naming the profile's
 * formatted first name. Every dialog is shown on the child fragment manager under the tag and
 * request code carried by its action.
 */
package io.wondrous.sns.miniprofile

import android.os.Bundle
import android.view.View

import com.meetme.util.androidx.lifecycle.LiveDataUtils

import io.wondrous.sns.block.view.SnsBlockConfirm
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.interceptor.ActionType

abstract class MiniProfileDialogFragmentKt<T : BaseMiniProfileDialogFragment<T>> : BaseMiniProfileDialogFragment<T>() {

    companion object {
        private const val TAG_BLOCK_DIALOG = "miniprofile-block"

        private const val TAG_KICK_DIALOG = "miniprofile-kick"

        private const val TAG_ADMIN_KICK_DIALOG = "miniprofile-admin-kick"

        private const val TAG_DELETE_USER_DIALOG = "miniprofile-deleteUser"
    }

    @JvmField
    protected var followSource: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each block event carries a subscriber flag, which flows into the Block action and then
        // into the block confirmation builder.
        observe(mViewModel.blockAction) { isSubscriber ->
            showUserConfirmationDialog(UserConfirmationAction.Block(isSubscriber))
        }

        LiveDataUtils.observe(mViewModel.hiSent, viewLifecycleOwner) {
            // No reaction to a sent greeting
        }
    }

    /**
     * Looks up the display name once and picks a builder per action; the when expression yields
     * that builder for the single show call at the end.
     */
    protected fun showUserConfirmationDialog(action: UserConfirmationAction) {
        // No dialog is shown without user details
        val userDetails = mViewModel.miniProfile?.value?.userDetails ?: return
        val displayName = Profiles.formatFirstName(userDetails.firstName)

        when (action) {
            is UserConfirmationAction.Block -> {
                // When the interceptor reports it handled BLOCK_USER, the method returns before
                // any dialog is built.
                if (mAppSpecifics.actionInterceptor().onAction(ActionType.BLOCK_USER)) {
                    return
                }

                SnsBlockConfirm.withBuilder(requireContext(), displayName, action.isSubscriber)
                    .build()
            }
            is UserConfirmationAction.Kick,
            is UserConfirmationAction.AdminKick -> {
                ModalBuilder(requireContext()).apply {
                    title = getString(R.string.sns_broadcast_kick_confirmation_title)
                    message = getString(R.string.sns_broadcast_kick_confirmation_message, displayName)
                    negativeBtn = getString(R.string.sns_cancel)
                    positiveBtn = getString(R.string.sns_broadcast_kick_confirmation_kick_out)
                }.build()
            }
            is UserConfirmationAction.DeleteUser -> {
                ModalBuilder(requireContext()).apply {
                    title = getString(R.string.sns_mini_profile_delete_confirmation_dialog_title)
                    message = getString(R.string.sns_mini_profile_delete_confirmation_dialog_message, displayName)
                    negativeBtn = getString(R.string.sns_cancel)
                    positiveBtn = getString(R.string.sns_mini_profile_delete_confirmation_dialog_positive)
                }.build()
            }
        }.show(childFragmentManager, action.tag, action.requestCode)
    }

    /**
     * Pairs each dialog tag with a request code. Block is a data class because it carries the
     * subscriber flag, while the other cases are singletons.
     */
    protected sealed class UserConfirmationAction(val tag: String, val requestCode: Int) {
        object Kick : UserConfirmationAction(
            TAG_KICK_DIALOG, R.id.sns_request_confirm_kick
        )

        object AdminKick : UserConfirmationAction(
            TAG_ADMIN_KICK_DIALOG, R.id.sns_request_confirm_admin_kick
        )

        object DeleteUser : UserConfirmationAction(
            TAG_DELETE_USER_DIALOG, R.id.sns_request_confirm_delete_user
        )

        data class Block (val isSubscriber: Boolean) : UserConfirmationAction(
            TAG_BLOCK_DIALOG, R.id.sns_request_confirm_block
        )
    }
}
