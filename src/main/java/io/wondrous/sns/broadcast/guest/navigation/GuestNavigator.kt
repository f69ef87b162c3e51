/*
 * Declares how the guest broadcast flows show their dialogs, snackbars and screens. Each call
 * needs either a parent fragment or a context with a fragment manager to show in. Texts and
 * request codes are passed as resource ids. User names are nullable.
 */
package io.wondrous.sns.broadcast.guest.navigation

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.selvetor.sns.features.SnsFeature
import io.wondrous.sns.data.model.SnsUserDetails

/**
 * Shows the dialogs, snackbars and screens of the guest broadcast flows. Dialogs whose result
 * matters are shown with a request code, which the host matches.
 */
interface GuestNavigator {

    /**
     * Dismisses every tagged guest dialog shown from [parent] or its fragment manager.
     */
    fun dismissDialogs(parent: Fragment)

    fun showCancelGuestRequestConfirmation(context: Context, fragmentManager: FragmentManager)

    fun showEndGuestBroadcastDialog(context: Context, fragmentManager: FragmentManager)

    /**
     * Here the caller passes both the message and the request code, so the host can tell the
     * results of different calls apart by the code it passed.
     */
    fun showEndGuestConnectionDialog(
        context: Context,
        fragmentManager: FragmentManager,
        @StringRes messageResId: Int,
        @IdRes requestCode: Int
    )

    fun showEndStreamOrRemoveAllGuestsDialog(context: Context, fragmentManager: FragmentManager)

    /**
     * The error is passed as it came, and the implementation decides what the user sees for it.
     */
    fun showGuestError(parent: Fragment, error: Throwable)

    fun showGuestFeatureDisabledDialog(context: Context, fragmentManager: FragmentManager, snsFeature: SnsFeature)

    fun showGuestJoinOwnBroadcastDialog(context: Context, fragmentManager: FragmentManager)

    fun showGuestNotAvailableModal(parent: Fragment, userName: String?)

    fun showGuestSnackbar(snackbarView: View, @StringRes messageResId: Int)

    fun showGuestsLimitReachedDialog(context: Context, fragmentManager: FragmentManager)

    fun showJoinGuestBroadcastNueFragment(fragmentManager: FragmentManager, userDetails: SnsUserDetails)

    fun showMultiGuestAddGuestFragment(fragmentManager: FragmentManager, userName: String?)

    fun showRemoveActiveGuestDialog(context: Context, fragmentManager: FragmentManager, userName: String?)

    /**
     * The count is passed so the dialog can say how many guests would be removed at once.
     */
    fun showRemoveActiveGuestsDialog(parent: Fragment, guestCount: Int)

    /**
     * Both names are nullable, so the dialog must cope when the current or the new guest has no
     * name to show.
     */
    fun showReplaceGuestConfirmationDialog(parent: Fragment, currentGuestName: String?, newGuestName: String?)
}
