/*
 * Turns the events of the live feed navigation view model into Android navigation: each event
 * stream is observed with this fragment as lifecycle owner and mapped to a dialog, an activity or
 * a NavigationController call. Screens started for a result come back through onActivityResult,
 * keyed by request code. A permission grant starts the broadcast, the connection alert's close is
 * handed back to the view model, and chosen filters go to the tabs view model. The navigator is
 * created before any observer is registered, because the observers and onActivityResult all use
 * it.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.toolsmenu.ToolsMenuDialogFragment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.androidx.fragment.sharedViewModel
import com.meetme.util.androidx.fragment.sharedViewModels
import com.meetme.util.androidx.lifecycle.observe
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.announcements.contest.ContestAnnouncementDialogFragment
import io.wondrous.sns.announcements.show.ShowAnnouncementDialogFragment
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.live.filters.LiveFiltersActivity
import io.wondrous.sns.livetools.LiveToolsDialogFragment
import io.wondrous.sns.profile.roadblock.ProfileRoadblockArgs
import io.wondrous.sns.profile.roadblock.SnsProfileRoadblockDialogFragment
import io.wondrous.sns.streamerprofile.StreamerProfileFragmentManager
import io.wondrous.sns.util.navigation.NavigationController
import io.wondrous.sns.util.permissions.RequestPermissionsFragment
import javax.inject.Inject
import sns.core.R

/**
 * The view-less fragment of the live tab that carries out what [LiveFeedNavigationViewModel] asks
 * for: the dialogs and screens of starting a broadcast, the filters, the tools sheet, the app
 * store, and the announcements' destinations.
 */
class LiveFeedNavigationFragment : SnsDaggerFragment<LiveFeedNavigationFragment>() {

    companion object {
        const val TAG = "sns:LiveFeedNavigationFragment"

        /**
         * The alert is looked up by this tag so that a second alert is not stacked on an open one.
         */
        private const val TAG_CONNECTION_ALERT = "connectionAlert"
        /**
         * Both announcement dialogs are shown under this one tag.
         */
        private const val TAG_ANNOUNCEMENT = "announcement"
        /**
         * onActivityResult dispatches on this code, on REQUEST_SHOW_FILTERS and on the connection
         * alert's resource id, so the three must differ; in a `when`, the first matching branch
         * would take a shared value.
         */
        private const val REQUEST_BROADCAST_PERMISSIONS = 3
        /**
         * Compared with the result code of the permissions request; any other result leaves the
         * broadcast unstarted.
         */
        private const val RESULT_PERMISSIONS_GRANTED = 1
        private const val REQUEST_SHOW_FILTERS = 258

        @JvmStatic
        fun newInstance(): LiveFeedNavigationFragment = LiveFeedNavigationFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigatorFactory: NavigationController.Factory

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    private val navViewModel: LiveFeedNavigationViewModel by sharedViewModels { viewModelFactory }

    /**
     * Set in onCreate and used by the observers and by onActivityResult, so it is only valid after
     * onCreate.
     */
    private lateinit var navigator: NavigationController

    override fun createInjector(): SnsInjector<LiveFeedNavigationFragment> =
        SnsInjector { snsComponent().feedComponent().inject(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = navigatorFactory.create(this)

        // Starting a broadcast first asks for permissions; the broadcast itself starts only when
        // the grant comes back in onActivityResult.
        navViewModel.onStartBroadcasting().observe(this) { requestBroadcastPermissions() }
        navViewModel.onBroadcasterConnectionAlert().observe(this) { showConnectionAlert() }
        navViewModel.onRequirePhotoToStream().observe(this) { showPhotoRequiredDialog() }
        navViewModel.onShowProfileRoadblock().observe(this) {
            // The roadblock is told that it was raised by starting a broadcast.
            SnsProfileRoadblockDialogFragment.show(childFragmentManager, ProfileRoadblockArgs("startBroadcast"))
        }
        // The filters arrive as an optional; with none, the filters screen opens on a new default
        // SnsSearchFilters. Its result comes back under REQUEST_SHOW_FILTERS.
        navViewModel.onShowAdvancedFilters().observe(this) { filters ->
            LiveFiltersActivity.startForResult(this, filters.orNull() ?: SnsSearchFilters(), REQUEST_SHOW_FILTERS)
        }
        navViewModel.onOpenToolsDialog().observe(this) { visibility ->
            // The config's tools menu (its items) opens the tools menu sheet; the streamer tools open the live tools.
            val tag = ToolsMenuDialogFragment::class.java.simpleName
            // The sheet is shown only when no fragment holds its tag, so repeated events do not
            // stack sheets. Otherwise a visible value opens the live tools, and a hidden one such
            // as HideToolsMenu closes both dialogs. dismissAllowingStateLoss lets the close happen
            // even after the fragment's state is saved.
            if (visibility is ToolsMenu) {
                if (childFragmentManager.findFragmentByTag(tag) == null) {
                    ToolsMenuDialogFragment.newInstance(items = visibility.items).show(childFragmentManager, tag)
                }
            } else if (visibility.visibility) {
                LiveToolsDialogFragment.showDialog(this)
            } else {
                (childFragmentManager.findFragmentByTag(LiveToolsDialogFragment::class.java.simpleName)
                    as? LiveToolsDialogFragment)?.dismissAllowingStateLoss()
                (childFragmentManager.findFragmentByTag(tag) as? ToolsMenuDialogFragment)?.dismissAllowingStateLoss()
            }
        }
        navViewModel.onOpenAppStore().observe(this) { navigator.navigateToAppStore() }
        navViewModel.onLiveUnavailableFallback().observe(this) { navigator.navigateToLiveUnavailableFallback() }

        // The two trailing arguments of the broadcast navigation are left null here.
        navViewModel.openBroadcast.observe(this) { navigator.navigateToBroadcast(it.id, it.source, null, null) }
        // a user announcement of a streamer who is not live opens the streamer's profile
        navViewModel.openProfile.observe(this) { StreamerProfileFragmentManager.showStreamerProfile(this, it.profile, it.trackingEvent, false) }
        // The event carries the page as a string; it is parsed into a Uri for the navigator.
        navViewModel.openWebPage.observe(this) { navigator.openWebLink(Uri.parse(it)) }
        navViewModel.sendFeedback.observe(this) { sendFeedbackMail(it) }
        navViewModel.openShowAnnouncementModal.observe(this) {
            ShowAnnouncementDialogFragment.newInstance(it).show(childFragmentManager, TAG_ANNOUNCEMENT)
        }
        navViewModel.openContestAnnouncementModal.observe(this) {
            ContestAnnouncementDialogFragment.newInstance(it).show(childFragmentManager, TAG_ANNOUNCEMENT)
        }
        // Unlike the show and contest announcements, a web link announcement opens its page
        // directly, without a modal.
        navViewModel.openWebLinkAnnouncementModal.observe(this) { navigator.openWebLink(Uri.parse(it.webPageUrl)) }
    }

    private fun requestBroadcastPermissions() {
        // The rationale mentions storage only when the streamer can send photo messages.
        val body = if (navViewModel.canStreamerSendPhotoMessages()) {
            R.string.sns_broadcast_permissions_body_w_storage
        } else {
            R.string.sns_broadcast_permissions_body
        }
        // The request id routes the outcome to onActivityResult. The app's name fills the
        // rationale message chosen above.
        RequestPermissionsFragment.builder()
            .requestId(REQUEST_BROADCAST_PERMISSIONS)
            .rationaleTitle(R.string.sns_broadcast_permissions_title)
            .rationaleMessage(getString(body, appSpecifics.getAppDefinition().appName))
            .show(this)
    }

    private fun showConnectionAlert() {
        // One alert at a time.
        if (childFragmentManager.findFragmentByTag(TAG_CONNECTION_ALERT) == null) {
            // The dialog reports its close under the alert's resource id, which onActivityResult
            // passes to the view model with the result code.
            SimpleDialogFragment.Builder()
                .setMessage(R.string.sns_broadcast_connection_msg)
                .setNegativeButton(sns.common.ui.R.string.sns_cancel)
                .setPositiveButton(sns.common.ui.R.string.sns_btn_continue)
                .show(childFragmentManager, TAG_CONNECTION_ALERT, R.id.sns_request_connectionAlert_broadcaster)
        }
    }

    private fun showPhotoRequiredDialog() {
        // run sets the modal's title, message and button on the builder and returns the built
        // dialog, which is shown without a tag.
        ModalBuilder(requireContext()).run {
            title = getString(R.string.sns_go_live_photo_required_title)
            message = getString(R.string.sns_go_live_photo_required_message)
            positiveBtn = getString(sns.common.ui.R.string.sns_btn_ok)
            build()
        }.show(childFragmentManager, null, R.id.sns_request_profile_photo_required)
    }

    /**
     * The mail goes to the announcement's mailto address and names the sender by user id.
     */
    private fun sendFeedbackMail(mail: LiveFeedNavigationViewModelKt.FeedbackMail) {
        // ACTION_SENDTO with the destination Uri addresses the mail, and the user id goes into the
        // body text.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(mail.destination))
            .putExtra(Intent.EXTRA_TEXT, mail.userId)
        // The intent is started only when some app can handle it, because startActivity would
        // otherwise throw ActivityNotFoundException; without such an app nothing happens.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    @Deprecated("Replace startActivityForResult and onActivityResult with ActivityResultLauncher")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code belongs to one of the screens this fragment starts; unknown codes fall
        // through untouched.
        when (requestCode) {
            REQUEST_BROADCAST_PERMISSIONS -> if (resultCode == RESULT_PERMISSIONS_GRANTED) navigator.startBroadcasting()
            // Every close of the alert is passed on; only continuing starts the broadcast.
            R.id.sns_request_connectionAlert_broadcaster -> navViewModel.onConnectionAlertDismissed(resultCode)
            // Only RESULT_OK with a filters extra counts; a cancel or a missing extra leaves the
            // current filters. The tabs view model takes the new filters and scrolls the content
            // to the top, so the refreshed feed starts at its head.
            REQUEST_SHOW_FILTERS -> if (resultCode == Activity.RESULT_OK) {
                (data?.getSerializableExtra(LiveFiltersActivity.EXTRA_FILTERS) as SnsSearchFilters?)?.let { filters ->
                    val tabsViewModel = sharedViewModel(LiveFeedTabsViewModel::class.java, viewModelFactory)
                    tabsViewModel.onUserChangedAdvancedFilters(filters)
                    tabsViewModel.scrollContentToTop()
                }
            }
        }
    }
}
