/*
 * Shows scheduled shows in a RecyclerView, with a popup menu that switches between the "all",
 * "featured", "suggested" and "my" types, and lets the user open, edit, RSVP to, watch or start a
 * show. The fragment passes clicks to ScheduledShowsViewModel and reacts to its streams by
 * updating the adapter, the multi-state view, toasts and navigation. Starting a broadcast goes
 * through StartBroadcastViewModel, which can raise a permission request, a connection alert, a
 * cooldown dialog or guidelines. Each dialog's answer comes back through a fragment result
 * listener that calls the next view-model step. A decoration adds section headers that group
 * adjacent shows by category, or by calendar day when a show has no category.
 */
package io.wondrous.sns.scheduledshows.list

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.PermissionUtils
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.ui.EmptyView
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.broadcast.StartBroadcastViewModel
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment
import io.wondrous.sns.data.model.scheduledshows.Category
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.scheduledshows.details.ScheduledShowDetailsFragment
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.PageLoadRetryViewHelper
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateViewContract
import io.wondrous.sns.util.DateUtils
import io.wondrous.sns.util.navigation.NavigationController
import io.wondrous.sns.util.permissions.RequestPermissionsFragment
import java.text.DateFormat
import java.util.Calendar
import javax.inject.Inject
import sns.core.R
import sns.common.ui.R as CommonR
import androidx.appcompat.widget.PopupMenu
import unnamed.ConcatAdapter2
import unnamed.SectionHeaderDecoration
import unnamed.StringHelper
import unnamed.ToastHelper

class ScheduledShowsFragment : SnsDaggerFragment<ScheduledShowsFragment>() {

    companion object {
        /**
         * Argument key under which newInstance stores the requested show type; the stored value
         * may be null.
         */
        const val ARG_TYPE = "ScheduledShowsFragment.ARG_TYPE"
        /**
         * The cooldown modal is built with this request key and the listener in onViewCreated
         * listens on it, so both must stay the same string.
         */
        const val REQUEST_KEY_COOLDOWN_DIALOG = "key_cooldown_dialog"
        /**
         * Fragment tag under which the show details dialog is added to the parent fragment
         * manager.
         */
        const val TAG_SHOW_DETAILS = "tag_show_details"

        /**
         * With JvmOverloads, Java callers also get a no-argument newInstance(), which stores a
         * null type.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(type: String? = null): ScheduledShowsFragment {
            return ScheduledShowsFragment().apply {
                arguments = bundleOf(
                    ARG_TYPE to type
                )
            }
        }
    }

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var navigationController: NavigationController

    @Inject
    lateinit var snsImageLoader: SnsImageLoader

    @Inject
    lateinit var snsTracker: SnsTracker

    @Inject
    @ViewModel
    lateinit var viewModel: ScheduledShowsViewModel

    @Inject
    @ViewModel
    lateinit var startBroadcastViewModel: StartBroadcastViewModel

    /**
     * Short date format in the default locale, used for section headers of days that are neither
     * today nor tomorrow.
     */
    private val dateFormatter: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

    override fun createInjector(): SnsInjector<ScheduledShowsFragment> {
        // The injector fills the Inject fields through the scheduled-shows component of the
        // fragment component.
        return SnsInjector<ScheduledShowsFragment> { fragmentComponent().scheduledShowsComponent().inject(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_scheduled_shows_list_fragment, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_scheduled_shows_list, menu)
        val createShowItem = menu.findItem(R.id.menu_create_show)
        // The create item is shown or hidden whenever createScheduledShowEnabled emits, not only
        // when the menu is first built.
        observe(viewModel.createScheduledShowEnabled) { enabled ->
            createShowItem.isVisible = enabled
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_create_show) {
            // Passing null opens the create screen with no show to edit, unlike
            // openCreateScheduledShowScreen, which passes a show.
            navigationController.navigateToCreateScheduledShowsActivity(null)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // The list reloads every time the fragment resumes, including when the user returns from a
        // screen this fragment opened.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this call onCreateOptionsMenu is never invoked and the create-show item never
        // appears.
        setHasOptionsMenu(true)

        // Maps the type ids used by the view model to the labels shown in the popup; the click
        // handler maps a label back to its id, so the labels must be distinct.
        val showTypesMap = mapOf(
            "all" to getString(R.string.sns_all_shows),
            "featured" to getString(R.string.sns_featured_shows),
            "suggested" to getString(R.string.sns_shows_for_you),
            "my" to getString(R.string.sns_my_shows)
        )
     
        // The spinner and its text are found in the activity layout, not in this fragment's view,
        // so either may be absent; without the spinner no type menu is set up.
        val spinner = requireActivity().findViewById<View>(R.id.sns_scheduled_shows_spinner)
        spinner?.let { spinnerView ->
            val popup = PopupMenu(requireContext(), spinnerView)

            // The menu is rebuilt on each menuOrder emission, and ids missing from the map are
            // skipped; for example ["my", "x", "all"] gives two items, the my-shows label then the
            // all-shows label.
            observe(viewModel.menuOrder) { menuOrder ->
                popup.menu.clear()
                menuOrder.forEach {
                    showTypesMap[it]?.run {
                        popup.menu.add(this)
                    }
                }
            }

            popup.setOnMenuItemClickListener { menuItem ->
                val typeId = showTypesMap.filter { it.value == menuItem.title }.keys.first()
                viewModel.onTypeSelected(typeId)

                snsTracker.track(TrackingEvent.SCHEDULED_SHOWS_TAB_SELECTED, bundleOf("tab" to typeId))

                true
            }

            spinnerView.setOnClickListener { popup.show() }
        }

        val spinnerText = requireActivity().findViewById<TextView>(R.id.sns_scheduled_shows_spinner_text)
        spinnerText?.let { spinnerTextView ->
            observe(viewModel.currentType) { type ->
                spinnerTextView.text = showTypesMap[type]
            }
        }

        val rvScheduledShow = view.findViewById<RecyclerView>(R.id.sns_scheduled_shows_recycle_view)
        // The four callbacks handle show click, edit, subscribe toggle and start broadcast; start
        // broadcast first starts the permission chain in StartBroadcastViewModel and then notifies
        // the list view model.
        val adapter = ScheduledShowsAdapter(
            snsImageLoader,
            { viewModel.onShowClicked(it) },
            { viewModel.onEditClicked(it) },
            { viewModel.onSubscribeToShow(it) },
            {
                startBroadcastViewModel.onRequestStartBroadcast()
                viewModel.onStartBroadcastClicked()
            }
        )
        // The retry helper receives the concat adapter rather than the list adapter, so the list
        // adapter sits inside the concat adapter.
        val concatAdapter = ConcatAdapter2()
        concatAdapter.addAdapter(adapter)
        rvScheduledShow.adapter = concatAdapter

        val rvItemDecoration = getItemDecoration(adapter)
        rvScheduledShow.addItemDecoration(rvItemDecoration)
        // With no item animator, item updates such as onShowStateChanged redraw in place without
        // change animations.
        rvScheduledShow.itemAnimator = null

        val pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), concatAdapter) {
            viewModel.retryLoadPage()
        }

        viewModel.pageLoadState.observe(viewLifecycleOwner, Observer { pagedLoadState ->
            pageLoadRetryViewHelper.onPageStateChanged(pagedLoadState)
        })

        // Each emission pairs the updated show with the current tab; the tracked action comes from
        // the new state, so a show that is now subscribed logs "rsvp".
        observe(viewModel.showStateChanged) { (show, currentType) ->
            adapter.onShowStateChanged(show)

            val action = if (show.isSubscribed) "rsvp" else "unrsvp"
            snsTracker.track(TrackingEvent.SCHEDULED_SHOWS_ACTION_CLICKED, bundleOf("action" to action, "tab" to currentType))
        }

        observe(viewModel.showStateChangedMessage) { show ->
            val messageRes = when {
                show.isSubscribed && show.isStreamerFavorite -> R.string.sns_scheduled_show_added_to_my_shows
                show.isSubscribed && !show.isStreamerFavorite -> R.string.sns_scheduled_show_added_to_my_shows_and_favorites
                else -> R.string.sns_scheduled_show_removed_from_my_shows
            }
            ToastHelper.show(requireContext(), messageRes)
        }

        // The cast requires the layout to give the RecyclerView a LinearLayoutManager; the list
        // jumps to the top each time the content state becomes CONTENT.
        val layoutManager = rvScheduledShow.layoutManager as LinearLayoutManager
        viewModel.contentState.observe(viewLifecycleOwner, Observer { state ->
            if (state == ContentState.CONTENT) {
                layoutManager.scrollToPosition(0)
            }
        })

        viewModel.data.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })

        // These three values are pushed into the adapter whenever they emit, so rows bound after
        // an emission use the new values.
        observe(viewModel.descriptionLinesCount) { adapter.descriptionLinesCount = it }
        observe(viewModel.currentUserId) { adapter.currentUserId = it }
        observe(viewModel.startButtonTimeInMillis) { adapter.startButtonTimeInMillis = it }

        val multiStateView = view.findViewById<SnsMultiStateView>(R.id.sns_scheduled_shows_state_view)
        multiStateView.setOnRefreshListener { viewModel.refresh() }
        // This second contentState observer hands the state to the view model, which sends it back
        // paired with a tab through contentStateChangedForTab.
        viewModel.contentState.observe(viewLifecycleOwner, Observer { state ->
            viewModel.onContentStateChanged(state)
        })
        observe(viewModel.contentStateChangedForTab) { (state, type) ->
            when (state) {
                // NO_LOADING only hides the loading indicator; states not listed here leave the
                // view unchanged.
                ContentState.NO_LOADING -> multiStateView.hideLoading()
                ContentState.CONTENT -> multiStateView.showContent()
                ContentState.EMPTY_DATA -> {
                    showEmptyState(multiStateView, type)
                }
                ContentState.ERROR -> {
                    multiStateView.showErrorGeneric()
                    // The error action button retries by refreshing the whole list, the same as
                    // pull-to-refresh.
                    multiStateView.setActionBtnOnClickListener { viewModel.refresh() }
                }
                ContentState.ERROR_NO_CONNECTION -> {
                    multiStateView.showErrorNetwork()
                    multiStateView.setActionBtnOnClickListener { viewModel.refresh() }
                }
                else -> {}
            }
        }

        observe(viewModel.openCreateScheduledShowScreen) { show ->
            navigationController.navigateToCreateScheduledShowsActivity(show)
        }

        observe(viewModel.openExpandedView) { (show, currentType) ->
            ScheduledShowDetailsFragment.showDialog(show, currentType, parentFragmentManager, TAG_SHOW_DETAILS)
        }

        observe(viewModel.openLive) { (show, tab) ->
            navigationController.navigateToBroadcast(show.show.broadcastId!!, "view_stream_shows_guide ", null, null)
            snsTracker.track(TrackingEvent.SCHEDULED_SHOWS_LIVE_OPENED, bundleOf("tab" to tab, "subscribed" to show.isSubscribed))
        }

        // The emitted boolean only chooses the rationale text shown before the permission request.
        observe(startBroadcastViewModel.showPermissionsForBroadcast) {
            checkPermissions(it)
        }

        // Result of the permissions request started in checkPermissions (request id 3)
        childFragmentManager.setFragmentResultListener("3", this) { _, bundle ->
            if (bundle.get("resultExtras") == PermissionUtils.PERMISSION_AVAILABLE) {
                startBroadcastViewModel.onCheckStreamingPermissions()
            }
        }

        observe(startBroadcastViewModel.showHasNoCamera) {
            ToastHelper.show(requireContext(), R.string.sns_broadcast_no_camera)
        }
        observe(startBroadcastViewModel.showBroadcasterConnectionAlert) {
            showConnectionAlert()
        }
        // The request key is the resource id as a string, the same id passed to show() in
        // showConnectionAlert; any result, from either button, calls onConnectionAlertDismissed.
        setFragmentResultListener(R.id.sns_request_connectionAlert_broadcaster.toString()) { _, _ ->
            startBroadcastViewModel.onConnectionAlertDismissed()
        }
        observe(startBroadcastViewModel.showCooldownDialog) {
            showStreamCooldownDialog(it)
        }
        setFragmentResultListener(REQUEST_KEY_COOLDOWN_DIALOG) { _, bundle ->
            if (bundle.get("key_modal_dialog_button") == DialogInterface.BUTTON_POSITIVE) {
                startBroadcastViewModel.onShowGuideline()
            }
        }
        observe(startBroadcastViewModel.showGuidelineUrl) {
            showGuidelinesUrl(it)
        }

        observe(startBroadcastViewModel.showContentGuideline) {
            // The content guidelines activity gets both the guidelines URL and the terms of
            // service URL from the emitted value.
            startActivity(appSpecifics.getContentGuidelinesActivityIntent(requireContext(),
                it.guidelinesUrl,
                it.termsOfServicesUrl))
        }

        observe(startBroadcastViewModel.streamingAllowed) {
            // This is the last step of the chain: once streaming is allowed, the broadcast screen
            // starts.
            navigationController.startBroadcasting()
        }

        observe(viewModel.onStartBroadcastFromTab) { source ->
            snsTracker.track(TrackingEvent.SCHEDULED_SHOWS_BROADCAST_STARTED, bundleOf("tab" to source, "source" to "start_stream_shows_guide"))
        }
    }

    /**
     * With canSendPhotoMessages true the rationale also mentions storage; the app name is
     * substituted into either message.
     */
    private fun checkPermissions(canSendPhotoMessages: Boolean) {
        val rationaleMessage = if (canSendPhotoMessages) R.string.sns_broadcast_permissions_body_w_storage else R.string.sns_broadcast_permissions_body
        RequestPermissionsFragment.builder()
            .requestId(PermissionUtils.REQUEST_STREAMING)
            .rationaleTitle(R.string.sns_broadcast_permissions_title)
            .rationaleMessage(getString(rationaleMessage, appSpecifics.getAppDefinition().appName))
            .show(this)
    }

    private fun showConnectionAlert() {
        // Checking the tag first keeps a second alert from stacking on top when the stream emits
        // while one is already showing.
        if (parentFragmentManager.findFragmentByTag("connectionAlert") == null) {
            SimpleDialogFragment.Builder()
                .setMessage(R.string.sns_broadcast_connection_msg)
                .setNegativeButton(CommonR.string.sns_cancel)
                .setPositiveButton(CommonR.string.sns_btn_continue)
                .show(parentFragmentManager, "connectionAlert", R.id.sns_request_connectionAlert_broadcaster)
        }
    }

    private fun showEmptyState(multiStateView: SnsMultiStateViewContract, currentTab: String) {
        // Each known tab picks its own empty-view style attribute and any other tab gets 0; the
        // style is applied only when the empty view is an EmptyView.
        val emptyViewStyle = when (currentTab) {
            "suggested" -> R.attr.snsScheduledShowsSuggestedEmptyViewStyle
            "all" -> R.attr.snsScheduledShowsAllEmptyViewStyle
            "my" -> R.attr.snsScheduledShowsMyEmptyViewStyle
            "featured" -> R.attr.snsScheduledShowsFeaturedEmptyViewStyle
            else -> 0
        }
        (multiStateView.emptyView as? EmptyView)?.setStyle(emptyViewStyle)
        multiStateView.showEmptyGeneric()
        // The empty state action switches to another tab
        multiStateView.setActionBtnOnClickListener {
            // From "my" the button switches to "suggested"; from every other tab, including "all",
            // it selects "all".
            viewModel.onTypeSelected(if (currentTab == "my") "suggested" else "all")
        }
    }

    /**
     * Header height comes from the date item dimension; the callback decides which positions start
     * a section and what text each header shows.
     */
    private fun getItemDecoration(adapter: ScheduledShowsAdapter): RecyclerView.ItemDecoration = ScheduledShowsDecoration(
        resources.getDimensionPixelSize(R.dimen.sns_scheduled_show_date_item_height),
        true,
        object : SectionHeaderDecoration.SectionCallback, ScheduledShowsDecoration.Callback {
            // Position 0 always starts a section; later positions start one when the category
            // differs from the previous show, or when both are uncategorized and their start days
            // differ. For example, two uncategorized shows on different days put a header above
            // the second.
            override fun isHeader(position: Int) = when {
                position == 0 -> true
                adapter.currentList == null || position < 0 || adapter.currentList!!.size <= position -> false
                else -> {
                    // Both casts assume every item in the adapter list is a ScheduledShow.
                    val currentShow = adapter.currentList!![position] as ScheduledShow
                    val previousShow = adapter.currentList!![position - 1] as ScheduledShow
                    if (currentShow.category == previousShow.category) {
                        when (currentShow.category) {
                            null -> {
                                val currentDate = Calendar.getInstance().apply { timeInMillis = currentShow.startTimestamp }
                                val previousDate = Calendar.getInstance().apply { timeInMillis = previousShow.startTimestamp }
                                previousDate[Calendar.DAY_OF_YEAR] != currentDate[Calendar.DAY_OF_YEAR]
                            }
                            else -> false
                        }
                    } else true
                }
            }

            override fun getSectionHeader(position: Int): CharSequence {
                // Negative positions and an empty or null list give an empty header; a position
                // past the end uses the last show, so with 5 items position 7 reads item 4.
                val pos = if (position < 0 || adapter.currentList == null || adapter.currentList!!.isEmpty()) {
                    return ""
                } else if (adapter.currentList!!.size > position) {
                    position
                } else {
                    adapter.currentList!!.size - 1
                }
                val show = adapter.currentList!![pos] as ScheduledShow
                // The category is uppercased before comparing with the enum names, so "hosted" and
                // "HOSTED" both match HOSTED.
                return when (show.category?.uppercase()) {
                    Category.HOSTED.name -> getString(R.string.sns_hosted)
                    Category.ATTENDING.name -> getString(R.string.sns_attending)
                    else -> {
                        val currentDate = Calendar.getInstance().apply {
                            timeInMillis = show.startTimestamp
                        }
                        if (DateUtils.isToday(currentDate)) {
                            getString(R.string.sns_leaderboard_slice_today)
                        } else {
                            val today = Calendar.getInstance()
                            // isPreviousDay(today, showDate) being true means the show starts on
                            // the day after today, so the header says tomorrow.
                            if (DateUtils.isPreviousDay(today, currentDate)) {
                                getString(R.string.sns_tomorrow)
                            } else {
                                dateFormatter.format(currentDate.time)
                            }
                        }
                    }
                }
            }

            // Reports whether the show at a position has the ATTENDING category, again
            // case-insensitively; out-of-range positions and a null list give false.
            override fun isAttending(position: Int) = when {
                adapter.currentList == null || position < 0 || adapter.currentList!!.size <= position -> false
                else -> (adapter.currentList!![position] as ScheduledShow).category?.uppercase() == Category.ATTENDING.name
            }
        }
    )

    private fun showGuidelinesUrl(url: String?) {
        // A null or empty guidelines URL opens nothing.
        if (!StringHelper.isEmpty(url)) {
            navigationController.openWebLink(Uri.parse(url))
        }
    }

    /**
     * The cooldown length in seconds is turned into display text by ContentGuidelinesFragment and
     * inserted into the message with the app name.
     */
    private fun showStreamCooldownDialog(cooldownDurationInSeconds: Long) {
        val appName = appSpecifics.getAppDefinition().appName
        val duration = ContentGuidelinesFragment.getCooldownDurationString(resources,
            cooldownDurationInSeconds)
        val dialog = ModalBuilder(requireContext()).apply {
            title = getString(R.string.sns_guidelines_cooldown_dialog_title)
            message = getString(R.string.sns_guidelines_cooldown_dialog_message, appName, duration)
            positiveBtn = getString(R.string.sns_guidelines_cooldown_dialog_guidlines_btn)
            negativeBtn = getString(CommonR.string.sns_btn_close)
            // Results of this modal arrive at the REQUEST_KEY_COOLDOWN_DIALOG listener, which
            // checks for the positive button.
            requestKey = REQUEST_KEY_COOLDOWN_DIALOG
        }.build()
        dialog.show(parentFragmentManager, null)
    }
}
