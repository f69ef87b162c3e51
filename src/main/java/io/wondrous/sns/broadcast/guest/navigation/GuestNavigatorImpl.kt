/*
 * Shows the dialogs, snackbar and fragments used while a guest joins or leaves a broadcast, and
 * closes them again. Most show methods fill a ModalBuilder with strings and show the result on a
 * FragmentManager. They pass a tag from the companion object, a request-code id, or both.
 * dismissDialogs finds dialogs only through those tags, so a tagged dialog must be shown on the
 * manager that dismissDialogs searches for that tag. Methods that take a parent Fragment use its
 * requireContext and childFragmentManager, so the fragment must be attached to its host when they
 * are called.
 */
package io.wondrous.sns.broadcast.guest.navigation

import android.content.Context
import android.view.View

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.snackbar.Snackbar
import com.meetme.util.android.FragmentUtils
import com.selvetor.sns.features.SnsFeature

import io.wondrous.sns.broadcast.guest.nue.GuestBroadcastJoinNueFragment
import io.wondrous.sns.broadcast.guest.request.GuestRequestsFragment
import io.wondrous.sns.broadcast.guest.request.MultiGuestAddGuestFragment
import io.wondrous.sns.data.exception.LimitExceededException
import io.wondrous.sns.data.exception.OperationForbiddenException
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.util.SnsTheme

import sns.core.R

import androidx.core.content.ContextCompat
import unnamed.ToastHelper

/**
 * Holds no state of its own. Every call builds a new dialog or fragment, and the shared contract
 * between the show methods and dismissDialogs is the set of tag constants.
 */
class GuestNavigatorImpl : GuestNavigator {

    /**
     * Closes each dialog this class shows under a tag, plus the join NUE and guest requests
     * fragments. Each tag is looked up only on the manager named in that call. A dialog shown on
     * another manager, or shown with a null tag, is not reached by these calls.
     */
    override fun dismissDialogs(parent: Fragment) {
        with(parent) {
            FragmentUtils.dismissDialog(childFragmentManager, TAG_DIALOG_MULTI_GUEST_REMOVE_ACTIVE_GUESTS)
            GuestBroadcastJoinNueFragment.closeIfFound(childFragmentManager)
            GuestRequestsFragment.closeIfFound(childFragmentManager)
            // Active guest dialogs might be on parentFragmentManager or childFragmentManager
            FragmentUtils.dismissDialog(parentFragmentManager, TAG_DIALOG_REMOVE_ACTIVE_GUEST)
            FragmentUtils.dismissDialog(childFragmentManager, TAG_DIALOG_REMOVE_ACTIVE_GUEST)
            FragmentUtils.dismissDialog(parentFragmentManager, TAG_DIALOG_CANCEL_GUEST_REQUEST)
            FragmentUtils.dismissDialog(parentFragmentManager, TAG_DIALOG_END_GUEST)
            FragmentUtils.dismissDialog(parentFragmentManager, TAG_DIALOG_END_STREAM_OR_REMOVE_ALL_GUESTS)
            FragmentUtils.dismissDialog(childFragmentManager, TAG_DIALOG_FEATURE_DISABLED)
            FragmentUtils.dismissDialog(childFragmentManager, TAG_DIALOG_LIMIT_REACHED)
            FragmentUtils.dismissDialog(childFragmentManager, TAG_DIALOG_JOIN_OWN_BROADCAST)
        }
    }

    /**
     * The dialog is tagged TAG_DIALOG_CANCEL_GUEST_REQUEST, which dismissDialogs searches on the
     * parent's parentFragmentManager. Callers should pass that manager if the dialog is to be
     * closed there.
     */
    override fun showCancelGuestRequestConfirmation(context: Context, fragmentManager: FragmentManager) {
        ModalBuilder(context).apply {
            title = context.getString(R.string.sns_guest_cancel_request_title)
            message = context.getString(R.string.sns_guest_cancel_request_msg)
            positiveBtn = context.getString(R.string.sns_guest_cancel_request_positive)
            negativeBtn = context.getString(R.string.sns_guest_cancel_request_negative)
            build().show(
                fragmentManager,
                TAG_DIALOG_CANCEL_GUEST_REQUEST,
                R.id.sns_request_to_cancel_guest_request
            )
        }
    }

    /**
     * The tag TAG_DIALOG_END_GUEST is searched by dismissDialogs on the parentFragmentManager.
     * R.id.sns_request_end_guest_broadcast is passed alongside it, as the other tagged dialogs do
     * with their own ids.
     */
    override fun showEndGuestBroadcastDialog(context: Context, fragmentManager: FragmentManager) {
        ModalBuilder(context).apply {
            title = context.getString(R.string.sns_stop_streaming)
            message = context.getString(R.string.sns_end_guest_stream)
            positiveBtn = context.getString(R.string.sns_end_stream)
            negativeBtn = context.getString(sns.common.ui.R.string.sns_cancel)
            build().show(
                fragmentManager,
                TAG_DIALOG_END_GUEST,
                R.id.sns_request_end_guest_broadcast
            )
        }
    }

    /**
     * The caller chooses both the message string and the request code, so one layout of title and
     * buttons serves several end-connection cases. The dialog is shown with a null tag, so none of
     * the tag lookups in dismissDialogs match it.
     */
    override fun showEndGuestConnectionDialog(
        context: Context,
        fragmentManager: FragmentManager,
        @StringRes messageResId: Int,
        @IdRes requestCode: Int
    ) {
        ModalBuilder(context).apply {
            title = context.getString(R.string.sns_end_guest_dialog_title)
            message = context.getString(messageResId)
            positiveBtn = context.getString(R.string.sns_end_guest_dialog_positive_text)
            negativeBtn = context.getString(sns.common.ui.R.string.sns_cancel)
            build()
                .show(fragmentManager, null, requestCode)
        }
    }

    /**
     * Offers two actions plus cancel. Remove-all is the positive button, end-stream is the neutral
     * button, and showCancelBtn adds the cancel choice. The guest modal theme is resolved from the
     * current context's theme attribute.
     */
    override fun showEndStreamOrRemoveAllGuestsDialog(context: Context, fragmentManager: FragmentManager) {
        ModalBuilder(context).apply {
            themeStyle = SnsTheme.resolveAttribute(context, R.attr.snsModalDialogGuestTheme).resourceId
            title = context.getString(R.string.sns_remove_active_guests_dialog_title)
            message = context.getString(R.string.sns_end_stream_or_remove_all_guests_dialog_body)
            positiveBtn = context.getString(R.string.sns_guest_requests_remove_all)
            neutralBtn = context.getString(R.string.sns_end_stream)
            showCancelBtn = true
            build().show(
                fragmentManager,
                TAG_DIALOG_END_STREAM_OR_REMOVE_ALL_GUESTS,
                R.id.sns_request_end_stream_or_remove_all_guests
            )
        }
    }

    /**
     * Maps an error to feedback. LimitExceededException opens the limit dialog and
     * OperationForbiddenException opens the join-own-broadcast dialog, both on
     * childFragmentManager, where dismissDialogs looks for their tags. Any other Throwable gets a
     * generic try-again toast.
     */
    override fun showGuestError(parent: Fragment, error: Throwable) {
        with(parent) {
            val context = requireContext()
            when (error) {
                is LimitExceededException -> showGuestsLimitReachedDialog(context, childFragmentManager)
                is OperationForbiddenException -> showGuestJoinOwnBroadcastDialog(context, childFragmentManager)
                else -> {
                    ToastHelper.showToast(
                        context,
                        sns.common.ui.R.string.sns_errors_generic_default_try_again
                    )
                }
            }
        }
    }

    /**
     * Chooses the message by feature. NEXT_GUEST and NEXT_DATE each have their own text, and every
     * other feature value falls back to sns_feature_unavailable. The dialog has only an OK button
     * and no request-code id.
     */
    override fun showGuestFeatureDisabledDialog(context: Context, fragmentManager: FragmentManager, snsFeature: SnsFeature) {
        var messageResourceId: Int
        when (snsFeature) {
            SnsFeature.NEXT_GUEST -> messageResourceId = R.string.sns_next_guest_disabled_dialog_message
            SnsFeature.NEXT_DATE -> messageResourceId = R.string.sns_next_date_guest_disabled_dialog_message
            else -> messageResourceId = R.string.sns_feature_unavailable
        }
        ModalBuilder(context).apply {
            message = context.getString(messageResourceId)
            positiveBtn = context.getString(sns.common.ui.R.string.sns_btn_ok)
            // The tag TAG_DIALOG_FEATURE_DISABLED is looked up by dismissDialogs on
            // childFragmentManager.
            build().show(fragmentManager, TAG_DIALOG_FEATURE_DISABLED)
        }
    }

    /**
     * Shown with only an OK button. dismissDialogs looks for TAG_DIALOG_JOIN_OWN_BROADCAST on
     * childFragmentManager.
     */
    override fun showGuestJoinOwnBroadcastDialog(context: Context, fragmentManager: FragmentManager) {
        ModalBuilder(context).apply {
            title = context.getString(R.string.sns_guest_join_own_broadcast_title)
            message = context.getString(R.string.sns_guest_join_own_broadcast_msg)
            positiveBtn = context.getString(sns.common.ui.R.string.sns_btn_ok)
            build().show(fragmentManager, TAG_DIALOG_JOIN_OWN_BROADCAST)
        }
    }

    override fun showGuestNotAvailableModal(parent: Fragment, userName: String?) {
        with(parent) {
            val context = requireContext()

            // A null, empty or whitespace-only name selects the generic text. For example, "  "
            // gives sns_guest_unavailable_msg_generic, while a real name is formatted into
            // sns_guest_unavailable_msg.
            val message = if (!userName.isNullOrBlank()) {
                context.getString(R.string.sns_guest_unavailable_msg, userName)
            } else {
                context.getString(R.string.sns_guest_unavailable_msg_generic)
            }

            ModalBuilder(context).apply {
                themeStyle = SnsTheme.resolveAttribute(context, R.attr.snsModalDialogGuestTheme).resourceId
                title = context.getString(R.string.sns_guest_unavailable_title)
                this.message = message
                positiveBtn = context.getString(sns.common.ui.R.string.sns_btn_ok)
                // The dialog goes on the parent's childFragmentManager with a null tag and only a
                // request-code id, so dismissDialogs does not close it.
                build().show(
                    childFragmentManager,
                    null,
                    R.id.sns_request_guest_is_not_available
                )
            }
        }
    }

    /**
     * The snackbar is created for the given view with LENGTH_LONG. Its background color is then
     * replaced before show().
     */
    override fun showGuestSnackbar(snackbarView: View, @StringRes messageResId: Int) {
        val snackbar = Snackbar.make(snackbarView, messageResId, Snackbar.LENGTH_LONG)
        // The color comes from the theme attribute snsGuestBroadcastSnackbarBackgroundColor. Its
        // resourceId is passed to ContextCompat.getColor, so the attribute is expected to point at
        // a color resource.
        snackbar.view.setBackgroundColor(
            ContextCompat.getColor(
                snackbarView.context,
                SnsTheme.resolveAttribute(snackbarView.context, R.attr.snsGuestBroadcastSnackbarBackgroundColor).resourceId
            )
        )
        snackbar.show()
    }

    /**
     * The title and message are fixed strings with an OK button. dismissDialogs searches for
     * TAG_DIALOG_LIMIT_REACHED on childFragmentManager.
     */
    override fun showGuestsLimitReachedDialog(context: Context, fragmentManager: FragmentManager) {
        ModalBuilder(context).apply {
            title = context.getString(R.string.sns_max_guests_reached_title)
            message = context.getString(R.string.sns_max_guests_reached_msg)
            positiveBtn = context.getString(sns.common.ui.R.string.sns_btn_ok)
            build().show(fragmentManager, TAG_DIALOG_LIMIT_REACHED)
        }
    }

    /**
     * Only firstName and gender from userDetails reach the fragment. The request code is set
     * before show, so the fragment carries R.id.sns_join_guest_broadcast_nue_modal when it is
     * displayed.
     */
    override fun showJoinGuestBroadcastNueFragment(fragmentManager: FragmentManager, userDetails: SnsUserDetails) {
        GuestBroadcastJoinNueFragment.newInstance(userDetails.firstName, userDetails.gender)
            .setRequestCode(R.id.sns_join_guest_broadcast_nue_modal)
            .show(fragmentManager)
    }

    /**
     * Delegates entirely to MultiGuestAddGuestFragment.showDialog and passes the possibly null
     * userName unchanged.
     */
    override fun showMultiGuestAddGuestFragment(fragmentManager: FragmentManager, userName: String?) {
        MultiGuestAddGuestFragment.showDialog(fragmentManager, userName)
    }

    override fun showRemoveActiveGuestDialog(context: Context, fragmentManager: FragmentManager, userName: String?) {
        val title: String
        val message: String
        // Title and message switch together. A null or blank name selects both no-name strings.
        // Otherwise the name is formatted into both, so the dialog never mixes a named title with
        // an unnamed message.
        if (userName.isNullOrBlank()) {
            title = context.getString(R.string.sns_guest_kick_confirmation_title_no_name)
            message = context.getString(R.string.sns_guest_kick_confirmation_msg_no_name)
        } else {
            title = context.getString(R.string.sns_guest_kick_confirmation_title, userName)
            message = context.getString(R.string.sns_guest_kick_confirmation_msg, userName)
        }
        ModalBuilder(context).apply {
            this.title = title
            this.message = message
            positiveBtn = context.getString(R.string.sns_guest_kick_confirmation_positive)
            negativeBtn = context.getString(sns.common.ui.R.string.sns_cancel)
            // The urgent modal theme is used here instead of the guest theme used by the other
            // removal dialogs.
            themeStyle = SnsTheme.resolveAttribute(context, R.attr.snsModalDialogUrgentTheme).resourceId
            // dismissDialogs checks TAG_DIALOG_REMOVE_ACTIVE_GUEST on both the parent and child
            // managers, so either manager may be passed here.
            build().show(
                fragmentManager,
                TAG_DIALOG_REMOVE_ACTIVE_GUEST,
                R.id.sns_request_kick_my_guest
            )
        }
    }

    override fun showRemoveActiveGuestsDialog(parent: Fragment, guestCount: Int) {
        with(parent) {
            val context = requireContext()
            ModalBuilder(context).apply {
                themeStyle = SnsTheme.resolveAttribute(context, R.attr.snsModalDialogGuestTheme).resourceId
                title = context.getString(R.string.sns_remove_active_guests_dialog_title)
                // guestCount is formatted into the message; for example, 3 fills the string's
                // format argument with 3. No check is made for zero or negative counts.
                message = context.getString(R.string.sns_remove_active_guests_dialog_message, guestCount)
                positiveBtn = context.getString(R.string.sns_guest_requests_remove_all)
                negativeBtn = context.getString(sns.common.ui.R.string.sns_cancel)
                // The dialog is shown on childFragmentManager, which is where dismissDialogs looks
                // for TAG_DIALOG_MULTI_GUEST_REMOVE_ACTIVE_GUESTS.
                build().show(
                    childFragmentManager,
                    TAG_DIALOG_MULTI_GUEST_REMOVE_ACTIVE_GUESTS,
                    R.id.sns_multi_guest_remove_active_guests_dialog
                )
            }
        }
    }

    /**
     * The no-name strings are used when either name is blank. The named strings are used only
     * when both names are present.
     */
    override fun showReplaceGuestConfirmationDialog(parent: Fragment, currentGuestName: String?, newGuestName: String?) {
        val title: String
        val message: String
        if (currentGuestName.isNullOrBlank() || newGuestName.isNullOrBlank()) {
            title = parent.getString(R.string.sns_guest_replace_confirmation_title_no_name)
            message = parent.getString(R.string.sns_guest_replace_confirmation_msg_no_name)
        } else {
            title = parent.getString(R.string.sns_guest_replace_confirmation_title, currentGuestName)
            // The named title takes only the current guest's name, while the message takes both
            // names, in the order current then new.
            message = parent.getString(R.string.sns_guest_replace_confirmation_msg, currentGuestName, newGuestName)
        }
        // parent.getString above and requireContext here both depend on the parent fragment being
        // attached.
        ModalBuilder(parent.requireContext()).apply {
            this.title = title
            this.message = message
            positiveBtn = context.getString(R.string.sns_guest_replace_confirmation_positive)
            negativeBtn = context.getString(sns.common.ui.R.string.sns_cancel)
            // The dialog is shown with a null tag, so dismissDialogs does not reach it. The result
            // is identified only by R.id.sns_request_replace_my_guest.
            build().show(
                parent.childFragmentManager,
                null,
                R.id.sns_request_replace_my_guest
            )
        }
    }

    /**
     * Every dialog tag is built from the private TAG prefix. The tags are public so other code can
     * find or dismiss these dialogs by the same strings.
     */
    companion object {
        private const val TAG = "GuestNavigator"
        const val TAG_DIALOG_MULTI_GUEST_REMOVE_ACTIVE_GUESTS = "$TAG:dialog:removeAllActiveGuests"
        const val TAG_DIALOG_REMOVE_ACTIVE_GUEST = "$TAG:dialog:removeActiveGuest"
        const val TAG_DIALOG_CANCEL_GUEST_REQUEST = "$TAG:dialog:cancelGuestRequest"
        const val TAG_DIALOG_END_GUEST = "$TAG:dialog:endGuestBroadcast"
        const val TAG_DIALOG_END_STREAM_OR_REMOVE_ALL_GUESTS = "$TAG:dialog:endStreamOrRemoveAllGuests"
        const val TAG_DIALOG_FEATURE_DISABLED = "$TAG:dialog:featureDisabled"
        const val TAG_DIALOG_LIMIT_REACHED = "$TAG:dialog:limitReached"
        const val TAG_DIALOG_JOIN_OWN_BROADCAST = "$TAG:dialog:joinOwnBroadcast"
    }
}
