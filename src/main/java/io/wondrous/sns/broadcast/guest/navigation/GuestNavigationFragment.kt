/*
 * Turns events published by GuestNavigationViewModel into dialogs, snackbars and a permission
 * prompt for the guest-broadcast flow, and leaves the actual display to the injected
 * GuestNavigator. createInjector fills the three lateinit fields, and onCreate then subscribes to
 * each view-model stream with this fragment as owner. Data mostly flows one way, from the view
 * model to this fragment. The one path back is onActivityResult, which passes a confirmed
 * join-as-guest modal result on to the view model.
 */
package io.wondrous.sns.broadcast.guest.navigation

import com.meetme.util.androidx.lifecycle.LiveDataUtils.observe
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.meetme.util.android.PermissionUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigationViewModel.NextFeature
import io.wondrous.sns.broadcast.guest.request.GuestRequestsFragment
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.util.permissions.RequestPermissionsFragment

import javax.inject.Inject

import sns.core.R

/**
 * This class shows the various [androidx.fragment.app.DialogFragment]s and other UI
 * items necessary for requesting a viewer to join as a guest
 */
class GuestNavigationFragment : SnsDaggerFragment<GuestNavigationFragment>() {
    @Inject
    lateinit var guestNavigator: GuestNavigator

    /**
     * Provided by GuestNavigationModule from the host activity's ViewModelProvider, so every
     * fragment in the same activity gets the same instance.
     */
    @field:ViewModel
    @Inject
    lateinit var viewModel: GuestNavigationViewModel

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    /**
     * Every handled NextFeature opens the same end-guest-connection dialog and differs only in its
     * message and dialog id. For example, NEXT_DATE uses the next-date body with
     * sns_request_end_guest_dialog_next_date, and any other value shows nothing.
     */
    private fun doOnEndGuestConnection(nextFeature: NextFeature) {
        when (nextFeature) {
            NextFeature.POLLS ->
                guestNavigator.showEndGuestConnectionDialog(
                    requireContext(),
                    parentFragmentManager,
                    R.string.sns_polls_guest_disabled_dialog_message,
                    R.id.sns_request_end_guest_dialog_polls
                )
            NextFeature.NEXT_GUEST ->
                guestNavigator.showEndGuestConnectionDialog(
                    requireContext(),
                    parentFragmentManager,
                    R.string.sns_next_guest_end_guest_dialog_body,
                    R.id.sns_request_end_guest_dialog_next_guest
                )
            NextFeature.NEXT_DATE ->
                guestNavigator.showEndGuestConnectionDialog(
                    requireContext(),
                    parentFragmentManager,
                    R.string.sns_next_date_end_guest_dialog_body,
                    R.id.sns_request_end_guest_dialog_next_date
                )
            else ->
                Unit
        }
    }

    private fun handlePermissionsThenRequestToJoinAsGuest() {
        // Only shows the permission request with its rationale; the grant result is not handled in
        // this class.
        RequestPermissionsFragment.builder()
            .permissions(*PermissionUtils.STREAMING_PERMISSIONS.copyOf())
            .requestId(PermissionUtils.REQUEST_STREAMING)
            .rationaleTitle(R.string.sns_broadcast_permissions_title)
            .rationaleMessage(getString(R.string.sns_broadcast_permissions_body, appSpecifics.getAppDefinition()!!.appName))
            .show(parentFragmentManager)
    }

    override fun createInjector(): SnsInjector<GuestNavigationFragment> {
        return SnsInjector<GuestNavigationFragment> {
            fragmentComponent()
                .guestNavigationComponent()
                .inject(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three checks must pass: the request code is the join-guest modal id, the result is
        // RESULT_OK and the action string matches. A cancelled result or null data is ignored.
        if (requestCode == R.id.sns_join_guest_broadcast_nue_modal &&
            resultCode == Activity.RESULT_OK &&
            data?.action == "io.wondrous.sns.ui.intent.action.ACTION_GUEST_BROADCAST_CLICKED"
        ) {
            viewModel.onViewerGuestBtnClicked()
        }
    }

    /**
     * Each view-model stream is subscribed once per fragment instance, with this fragment passed
     * as the lifecycle owner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observe(viewModel.onHandlePermissions, this) {
            handlePermissionsThenRequestToJoinAsGuest()
        }
        observe(viewModel.showEndGuestBroadcastDialog, this) {
            guestNavigator.showEndGuestBroadcastDialog(
                context = requireContext(),
                fragmentManager = parentFragmentManager
            )
        }
        observe(viewModel.showCancelGuestRequestDialog, this) {
            guestNavigator.showCancelGuestRequestConfirmation(
                requireContext(),
                parentFragmentManager
            )
        }
        // The event carries a view and a string resource, destructured here.
        observe(viewModel.showGuestSnackbar, this) { (view, stringRes) ->
            guestNavigator.showGuestSnackbar(view, stringRes)
        }
        // This dialog and the feature-disabled one go on childFragmentManager, while the other
        // dialogs go on parentFragmentManager.
        observe(viewModel.showJoinBroadcastNue, this) {
            guestNavigator.showJoinGuestBroadcastNueFragment(childFragmentManager, it)
        }
        observe(viewModel.showGuestFeatureDisabledDialog, this) {
            guestNavigator.showGuestFeatureDisabledDialog(requireContext(), childFragmentManager, it)
        }
        observe(viewModel.showRemoveActiveGuestDialog, this) { activeGuestUsername ->
            guestNavigator.showRemoveActiveGuestDialog(
                context = requireContext(),
                fragmentManager = parentFragmentManager,
                userName = activeGuestUsername
            )
        }
        observe(viewModel.showEndStreamOrRemoveAllGuestsDialog, this) {
            guestNavigator.showEndStreamOrRemoveAllGuestsDialog(requireContext(), parentFragmentManager)
        }
        observe(viewModel.showEndGuestConnectionDialog, this) { nextFeature ->
            doOnEndGuestConnection(nextFeature)
        }
        observe(viewModel.showGuestRequestsFragment, this) {
            GuestRequestsFragment.showDialog(parentFragmentManager)
        }
        observe(viewModel.onGuestError, this) { error ->
            guestNavigator.showGuestError(
                parent = this,
                error = error
            )
        }
        // The navigator gets this fragment so it can find and dismiss the dialogs it opened.
        observe(viewModel.hideAllDialogs, this) {
            guestNavigator.dismissDialogs(this)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = GuestNavigationFragment()

        const val TAG = "GuestNavigationFragment"
    }
}
