/*
 * Shows the followers list with an optional favorites-blast header, and drives the flow for
 * starting a broadcast from this screen. Dependencies are injected in onAttach. Follower-blast
 * results and errors are observed from onCreate. onViewCreated links the start-broadcast view
 * model's LiveData events to permission prompts, dialogs, toasts, guideline screens and
 * navigation. Each dialog reports back through a fragment result listener, which passes the user's
 * choice to the view model, so each prompt sends its outcome to the next step.
 */
package io.wondrous.sns.followers

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.meetme.util.android.PermissionUtils
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsFollowerBlast
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.follower_blast.FollowerBlastHelper
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.ui.FavoriteBlastHeaderItemDecoration
import io.wondrous.sns.userslist.UsersListContentState
import io.wondrous.sns.userslist.isEmpty
import io.wondrous.sns.util.permissions.RequestPermissionsFragment
import sns.core.R
import unnamed.ToastHelper

class FollowersFragment : AbsFollowersFragment(), FavoriteBlastHeaderItemDecoration.FavoriteBlastListener {

    private lateinit var decoration: FavoriteBlastHeaderItemDecoration

    /**
     * The rationale text depends on whether photo messages are allowed, and it is filled in with
     * the app name. The user's answer returns through the child fragment manager result listener
     * registered in onViewCreated.
     */
    private fun checkPermissions(canSendPhotoMessages: Boolean) {
        val message = if (canSendPhotoMessages) {
            R.string.sns_broadcast_permissions_body_w_storage
        } else {
            R.string.sns_broadcast_permissions_body
        }
        RequestPermissionsFragment.builder()
            .requestId(PermissionUtils.REQUEST_STREAMING)
            .rationaleTitle(R.string.sns_broadcast_permissions_title)
            .rationaleMessage(getString(message, appSpecifics.getAppDefinition().appName))
            .show(this)
    }

    private fun onBlastError(error: Throwable?) {
        FollowerBlastHelper.showFollowerBlastErrorDialog(error, childFragmentManager)
    }

    private fun onBlastResult(it: LiveDataEvent<SnsFollowerBlast>) {
        FollowerBlastHelper.showFollowerBlastDialog(it, childFragmentManager, resources)
    }

    /**
     * Only a true value adds the header decoration. A false value leaves the list untouched, and
     * nothing here removes a decoration once it has been added.
     */
    private fun onFavoriteBlastEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            decoration = FavoriteBlastHeaderItemDecoration(this, recyclerView)
            recyclerView.addItemDecoration(decoration)
        }
    }

    private fun showConnectionAlert() {
        // The tag lookup stops a second alert from stacking when the event fires again while one
        // is already showing.
        if (parentFragmentManager.findFragmentByTag(CONNECTION_ALERT_FRAGMENT_TAG) == null) {

            // This request id, converted to a string, is the key that the parent fragment manager
            // listener in onViewCreated waits on.
            val connectionAlertRequestId = R.id.sns_request_connectionAlert_broadcaster

            SimpleDialogFragment.Builder()
                .setMessage(R.string.sns_broadcast_connection_msg)
                .setNegativeButton(sns.common.ui.R.string.sns_cancel)
                .setPositiveButton(sns.common.ui.R.string.sns_btn_continue)
                .show(parentFragmentManager, CONNECTION_ALERT_FRAGMENT_TAG, connectionAlertRequestId)
        }
    }

    private fun showGuidelinesUrl(url: String) {
        // An empty URL is ignored, so no web link is opened.
        if (url.isNotEmpty()) {
            navigator.openWebLink(Uri.parse(url))
        }
    }

    /**
     * The modal's button result comes back under REQUEST_KEY_COOLDOWN_DIALOG, and only the
     * positive button leads on to the guidelines.
     */
    private fun showStreamCoolDownDialog(coolDownDurationInSeconds: Long) {
        val appName = appSpecifics.getAppDefinition().appName
        val cooldownDurationString =
            ContentGuidelinesFragment.getCooldownDurationString(
                resources,
                coolDownDurationInSeconds
            )
        ModalBuilder(requireContext())
            .apply {
                title = getString(R.string.sns_guidelines_cooldown_dialog_title)
                message = getString(
                        R.string.sns_guidelines_cooldown_dialog_message,
                        appName,
                        cooldownDurationString
                    )
                positiveBtn = getString(R.string.sns_guidelines_cooldown_dialog_guidlines_btn)
                negativeBtn = getString(sns.common.ui.R.string.sns_btn_close)
                requestKey = REQUEST_KEY_COOLDOWN_DIALOG
            }
            .build()
            .show(parentFragmentManager, null)
    }

    override val viewModelClass: Class<out AbsFollowersViewModel> get() = FollowersViewModel::class.java

    override fun getViewModel(): FollowersViewModel = super.getViewModel() as FollowersViewModel

    /**
     * Only position 0 is a header, so getSectionHeader returns the same favorites-blast text
     * whatever position it is given.
     */
    override fun isHeader(position: Int) = position == 0

    override fun getSectionHeader(position: Int): CharSequence =
        getString(R.string.sns_favorites_blast_header)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before the base
        // class's attach logic runs.
        snsFragmentComponent()
            .followersComponent()
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment itself is the lifecycle owner here, not the view owner, so these
        // subscriptions last for the whole fragment rather than being renewed with each view.
        LiveDataUtils.toLiveDataStream(getViewModel().getFollowerBlastResponse())
            .observe(this, ::onBlastResult)

        LiveDataUtils.toLiveDataStream(getViewModel().getFollowerBlastError())
            .observe(this, ::onBlastError)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_favorites_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is cloned with this fragment's context, so inflated views take their theme
        // from that context.
        val clonedInflater = inflater.cloneInContext(requireContext())
        return super.onCreateView(clonedInflater, container, savedInstanceState)
    }

    override fun onFavoriteBlastClicked() {
        getViewModel().onFavoriteBlastHeaderClick()
    }

    /**
     * The search item is consumed here, and every other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.menu_search) {
            showSearch(); true
        } else super.onOptionsItemSelected(item)

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // A null answer counts as not visible. Both notification toggles are always hidden, and
        // search shows only when the search view is closed and the search menu item is enabled.
        val isSearchViewVisible = isSearchViewVisible() ?: false
        menu.findItem(R.id.menu_notifications_turn_on_all)?.isVisible = false
        menu.findItem(R.id.menu_notifications_turn_off_all)?.isVisible = false
        menu.findItem(R.id.menu_search)?.isVisible =
            !isSearchViewVisible && searchOptionsMenuItemEnabled
    }

    override fun onResult(state: UsersListContentState) {
        super.onResult(state)
        // Only an empty list has its action button wired to request a broadcast start.
        if (state.isEmpty()) {
            multiStateView.setActionBtnOnClickListener { startBroadcastViewModel.onRequestStartBroadcast() }
        }
    }

    override fun onResume() {
        super.onResume()
        // The hint is set again on every resume.
        setSearchHint(getString(R.string.sns_followers_users_search_hint))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        LiveDataUtils.observe(getViewModel().isFavoriteBlastEnabled, viewLifecycleOwner, ::onFavoriteBlastEnabled)

        LiveDataUtils.observe(startBroadcastViewModel.showPermissionsForBroadcast, viewLifecycleOwner, ::checkPermissions)

        // Only PERMISSION_AVAILABLE continues the streaming checks; any other result value is
        // ignored.
        childFragmentManager.setFragmentResultListener(
            "3",
            viewLifecycleOwner
        ) { _, result ->
            if (result.getInt("resultExtras") == PermissionUtils.PERMISSION_AVAILABLE) {
                startBroadcastViewModel.onCheckStreamingPermissions()
            }
        }

        LiveDataUtils.observe(startBroadcastViewModel.showHasNoCamera, viewLifecycleOwner) {
            ToastHelper.show(requireContext(), R.string.sns_broadcast_no_camera)
        }

        LiveDataUtils.observe(startBroadcastViewModel.showBroadcasterConnectionAlert, viewLifecycleOwner) {
            showConnectionAlert()
        }
        // Any result from the connection alert, whichever button was pressed, counts as dismissal.
        parentFragmentManager.setFragmentResultListener(
            R.id.sns_request_connectionAlert_broadcaster.toString(),
            viewLifecycleOwner
        ) { _, _ -> startBroadcastViewModel.onConnectionAlertDismissed() }

        LiveDataUtils.observe(startBroadcastViewModel.showCooldownDialog, viewLifecycleOwner, ::showStreamCoolDownDialog)

        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_COOLDOWN_DIALOG,
            viewLifecycleOwner
        ) { _, result ->
            if (result.getInt("key_modal_dialog_button") == DialogInterface.BUTTON_POSITIVE) {
                startBroadcastViewModel.onShowGuideline()
            }
        }

        LiveDataUtils.observe(startBroadcastViewModel.showGuidelineUrl, viewLifecycleOwner, ::showGuidelinesUrl)

        // The first component of the event is ignored. The second and third choose the mode in
        // which the guidelines activity opens.
        LiveDataUtils.observe(startBroadcastViewModel.showContentGuideline, viewLifecycleOwner
        ) { (_, isBroadcaster, isInGuidelineReviewMode) ->
            appSpecifics.getContentGuidelinesActivityIntent(
                requireContext(),
                isBroadcaster,
                isInGuidelineReviewMode
            ).also { intent -> startActivity(intent) }
        }

        // Every streamingAllowed event starts broadcasting, without checking the value it carries.
        LiveDataUtils.observe(startBroadcastViewModel.streamingAllowed, viewLifecycleOwner) { navigator.startBroadcasting() }

    }

    companion object {
        /**
         * Tag used to find a connection alert that is already showing before adding another.
         */
        private const val CONNECTION_ALERT_FRAGMENT_TAG = "connectionAlert"
        /**
         * Result key shared by the cooldown modal and its listener.
         */
        private const val REQUEST_KEY_COOLDOWN_DIALOG = "key_cooldown_dialog"
    }
}
