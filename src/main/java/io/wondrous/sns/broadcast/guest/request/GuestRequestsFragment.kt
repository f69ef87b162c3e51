/*
 * Bottom-sheet dialog that shows a broadcast's active guests and pending guest requests, and lets
 * the host open profiles, add guests, mute them or remove them. onViewCreated binds the views and
 * builds one concatenated adapter: active header, active list, pending header, pending list, then
 * an empty view. It then asks the view model to fetch requests and observes its streams. Each
 * active/pending pair goes through activeAndPendingGuestsObserver into updateData, which submits
 * both lists and switches headers, buttons and the multi-state view to match. Confirmation dialogs
 * answer through onActivityResult, keyed by resource ids, and each answer becomes a view model
 * call; errors from any path go through doOnError.
 */
package io.wondrous.sns.broadcast.guest.request

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.FragmentUtils
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.guest.GuestViewModel
import io.wondrous.sns.broadcast.guest.getStreamUid
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigator
import io.wondrous.sns.broadcast.guest.request.adapter.GuestActiveAdapter
import io.wondrous.sns.broadcast.guest.request.adapter.GuestPendingAdapter
import io.wondrous.sns.data.exception.ConnectionFailedException
import io.wondrous.sns.data.exception.SnsBannedException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.exception.UserValidationException
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.ModalBottomSheetFragment
import io.wondrous.sns.ui.ChatMessagesFragment
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.util.MiniProfileViewManager
import io.wondrous.sns.util.extensions.setVisible
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import sns.core.R
import unnamed.ConcatAdapter2
import unnamed.ViewVisibility

/**
 * Sheet that reacts to view model streams and dialog results; every mutation is delegated to
 * GuestViewModel, and the fragment only reflects state or navigates.
 */
class GuestRequestsFragment : ModalBottomSheetFragment<GuestRequestsFragment>() {

    @Inject
    lateinit var navigator: GuestNavigator

    @ViewModel
    @Inject
    lateinit var viewModel: GuestViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    /**
     * Pair of lists: first holds the active guests, second the pending requests. Kept as a field
     * so the same observer can be detached during active-guest removal and attached again if that
     * removal fails.
     */
    private lateinit var activeAndPendingGuestsListData: LiveData<Pair<List<SnsVideoGuestBroadcast>, List<SnsVideoGuestBroadcast>>>
    /**
     * Single RecyclerView adapter that joins the standalone header views with both guest adapters;
     * setViewEnabled on it toggles those standalone views in updateListUi.
     */
    private lateinit var mergeAdapter: ConcatAdapter2

    // View items
    private lateinit var multiStateView: SnsMultiStateView
    private lateinit var recyclerView: RecyclerView
    private lateinit var requestsOnlyListHeader: View
    private lateinit var requestsOnlyTitleView: TextView
    private lateinit var requestsOnlyRemoveAllBtn: View
    private lateinit var activeGuestsListHeader: View
    private lateinit var activeGuestsMuteAllBtn: View
    private lateinit var activeGuestsMuteAllText: TextView
    private lateinit var activeGuestsRemoveAllBtn: View
    private lateinit var pendingGuestsListHeader: View
    private lateinit var pendingGuestsRemoveAllBtn: View

    private lateinit var activeGuestsAdapter: GuestActiveAdapter
    private lateinit var pendingGuestsAdapter: GuestPendingAdapter

    /**
     * Inflated lazily, so context is read only on first use inside initRecyclerView; it is enabled
     * in the merged list only while there are no pending requests.
     */
    private val pendingGuestsListEmptyView by lazy {
        LayoutInflater.from(context).inflate(R.layout.sns_guest_requests_dialog_empty, null)
    }
    /**
     * Set when an active guest's remove button is tapped and read when the kick dialog returns OK;
     * while null, that OK result is ignored.
     */
    private var removedGuestVideoViewerObjectId: String? = null
    /**
     * Mirrors viewModel.isGuestMuteEnabled; with a count above one it decides whether the mute-all
     * button appears.
     */
    private var isMuteEnabled = false

    override val dialogHeightInPercentage = 0.8f

    /**
     * Inflated with a null parent so the header can be added to the merged adapter as a standalone
     * view; the active and pending headers both come from this layout, so each looks up its own
     * remove-all button by the same id.
     */
    private fun createGuestListHeader(@StringRes headerRes: Int): View {
        return LayoutInflater.from(context).inflate(R.layout.sns_guest_requests_dialog_list_header, null).apply {
            findViewById<TextView>(R.id.sns_guest_requests_dialog_header).setText(headerRes)
        }
    }

    /**
     * userName is used only by the not-available modal. The refresh buttons call
     * multiStateView.refresh(), and the refresh listener set in onViewCreated refetches the guest
     * requests.
     */
    private fun doOnError(throwable: Throwable, userName: String? = null) {
        when (throwable) {
            // Show not available dialog
            is UserValidationException -> navigator.showGuestNotAvailableModal(this, userName)
            is SnsBannedException, is TemporarilyUnavailableException -> {
                // Show generic error, button should be refresh
                multiStateView.showErrorGeneric()
                multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
            }
            is ConnectionFailedException -> {
                // Show network error view, button should be refresh
                multiStateView.showErrorNetwork()
                multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
            }
            else -> {
                // All other errors, show generic message, then dismiss
                navigator.showGuestError(this, throwable)
                // Unlisted errors get a message from the navigator and then close the sheet,
                // instead of leaving an error state in it.
                dismiss()
            }
        }
    }

    /**
     * Only replace confirmations and multi-guest adds navigate; every other action type is ignored
     * here.
     */
    private fun doOnGuestSelected(guestAction: GuestSelectedAction.AddGuestConfirmAction) {
        when (guestAction.type) {
            ActionType.REPLACE_CONFIRMATION -> navigator.showReplaceGuestConfirmationDialog(
                this,
                guestAction.currentGuestName,
                guestAction.newGuestName
            )
            ActionType.MULTI_GUEST_ADD_GUEST -> {
                navigator.showMultiGuestAddGuestFragment(childFragmentManager, guestAction.newGuestName)
            }
            else -> {}
        }
    }

    /**
     * Must run after the header views are created in onViewCreated, since they are placed into the
     * merged adapter here. The order fixes the list layout: active header, active guests, pending
     * header, pending requests, empty view; each standalone view has its own type constant.
     */
    private fun initRecyclerView() {
        // Create the list adapters
        val activeGuestsListener = object : GuestActiveAdapter.OnItemClickListener {
            override fun onItemClicked(viewerObjectId: String) {
                viewModel.onGuestRequestItemClicked(viewerObjectId)
            }

            override fun onRemoveBtnClicked(item: SnsVideoGuestBroadcast) {
                // The id is stored before the dialog opens because the kick result comes back
                // later in onActivityResult, which carries no list item.
                removedGuestVideoViewerObjectId = item.videoViewer.objectId
                navigator.showRemoveActiveGuestDialog(
                    requireContext(),
                    childFragmentManager,
                    item.videoViewer.userDetails.fullName
                )
            }

            override fun onMuteBtnClicked(item: SnsVideoGuestBroadcast) {
                viewModel.toggleMuteGuest(item)
            }
        }
        activeGuestsAdapter = GuestActiveAdapter(imageLoader = imageLoader, clickListener = activeGuestsListener)

        val pendingGuestsListener = object : GuestPendingAdapter.OnItemClickListener {
            override fun onItemClicked(viewerObjectId: String) {
                viewModel.onGuestRequestItemClicked(viewerObjectId)
            }

            override fun onAddBtnClicked(item: SnsVideoGuestBroadcast) {
                viewModel.onAddGuestBtnClicked(item)
            }
        }

        pendingGuestsAdapter = GuestPendingAdapter(imageLoader, pendingGuestsListener)
        mergeAdapter = ConcatAdapter2().apply {
            addViewAt(activeGuestsListHeader, ACTIVE_GUESTS_HEADER_TYPE)
            addAdapter(activeGuestsAdapter)
            addViewAt(pendingGuestsListHeader, GUEST_REQUESTS_HEADER_TYPE)
            setRootAdapter(pendingGuestsAdapter)
            addViewAt(pendingGuestsListEmptyView, GUEST_REQUESTS_EMPTY_TYPE)
        }
        recyclerView.adapter = mergeAdapter
    }

    /**
     * Finds the row by stream uid and redraws only that row; a uid not in the list (index -1)
     * redraws nothing, but the mute-all label is still recomputed.
     */
    private fun onGuestMuteUpdated(guestUid: Int) {
        val index = activeGuestsAdapter.getItems().indexOfFirst { it.getStreamUid() == guestUid }
        if (index != -1) {
            activeGuestsAdapter.notifyItemChanged(index)
        }
        updateMuteAllBtn(activeGuestsAdapter.getItems())
    }

    /**
     * A data value of "active" closes the sheet and "pending" refetches the requests. A null value
     * is a failure: the list observer removed before active-guest removal is attached again, then
     * the error is shown. Any other string does nothing.
     */
    private fun onGuestsRemoved(result: Result<String>) {
        if (result.data == "active") {
            dismiss()
        } else if (result.data == "pending") {
            viewModel.fetchGuestRequests()
        } else if (result.data == null) {
            activeAndPendingGuestsListData.observe(viewLifecycleOwner, activeAndPendingGuestsObserver)
            doOnError(result.error!!)
        }
    }

    /**
     * A mini profile opens only when none exists yet. The participant comes from the first
     * ChatMessagesFragment in the activity and may be null.
     */
    private fun openProfile(broadcastId: String, viewerObjectId: String) {
        if (!miniProfileManager.exists(activity)) {
            val fragments = FragmentUtils.getFragmentsOfClass(requireActivity().supportFragmentManager, ChatMessagesFragment::class.java)
            val participant = fragments[0].findParticipant(viewerObjectId)
            miniProfileManager.create(
                viewerObjectId, null, broadcastId, participant?.objectId, true, false, false, false,
                null, null, false, false, null
            ).show(activity)
        }
    }

    private fun removeObservingOnGuestsChanges() {
        activeAndPendingGuestsListData.removeObserver(activeAndPendingGuestsObserver)
    }

    /**
     * Both lists are submitted before updateListUi, so the adapters already hold the new data when
     * header visibility changes.
     */
    private fun updateData(data: Pair<List<SnsVideoGuestBroadcast>, List<SnsVideoGuestBroadcast>>) {
        val activeGuests: List<SnsVideoGuestBroadcast> = data.first
        val activeRequests: List<SnsVideoGuestBroadcast> = data.second
        activeGuestsAdapter.submitList(activeGuests)
        pendingGuestsAdapter.submitList(activeRequests)
        updateListUi(activeGuests, activeRequests)
    }

    /**
     * Examples: 0 active and 0 pending shows the empty state. 0 active and 3 pending shows the
     * requests-only header and hides both list headers and the empty view. 2 active and 0 pending
     * shows both headers, the empty view and active remove-all, and hides pending remove-all.
     */
    private fun updateListUi(
        activeGuests: List<SnsVideoGuestBroadcast>,
        guestRequests: List<SnsVideoGuestBroadcast>
    ) {
        val activeGuestsSize: Int = activeGuests.size
        val guestRequestsSize: Int = guestRequests.size
        val hasActiveGuests: Boolean = activeGuestsSize > 0
        val hasActiveRequests: Boolean = guestRequestsSize > 0
        if (appSpecifics.isDebugging) {
            Log.i(
                TAG,
                "Ui updated activeGuestsSize = $activeGuestsSize guestRequestsSize = $guestRequestsSize"
            )
        }
        // No live guests and no pending requests, so show the "Guest Requests" item
        val showNoGuestsOnly = !hasActiveGuests && !hasActiveRequests
        if (showNoGuestsOnly) {
            requestsOnlyListHeader.visibility = View.VISIBLE
            // Set "Remove All" buttons
            ViewVisibility.setVisible(false, pendingGuestsRemoveAllBtn, requestsOnlyRemoveAllBtn)
            multiStateView.showEmptyGeneric()
            multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
        } else {
            multiStateView.showContent()
            // Show the requests-only header when there are no live guests
            requestsOnlyListHeader.setVisible(!hasActiveGuests)
            // Set list header constraints enabled or disabled based on content
            mergeAdapter.setViewEnabled(activeGuestsListHeader, hasActiveGuests)
            // The pending header follows the active-guest check, not the request count; with no
            // active guests the requests-only header stands in for it.
            mergeAdapter.setViewEnabled(pendingGuestsListHeader, hasActiveGuests)
            mergeAdapter.setViewEnabled(pendingGuestsListEmptyView, !hasActiveRequests)
            // Set "Remove All" buttons
            pendingGuestsRemoveAllBtn.setVisible(hasActiveRequests)
            // Remove-all for active guests needs at least two; a single guest is removed through
            // its own row button.
            activeGuestsRemoveAllBtn.setVisible(activeGuestsSize > 1)
            updateMuteAllBtn(activeGuests)
        }
    }

    /**
     * Shown only when mute is enabled and there are at least two active guests. The label reads
     * "unmute all" only if every guest is muted; for example, 3 guests with one unmuted gives
     * "mute all".
     */
    private fun updateMuteAllBtn(activeGuests: List<SnsVideoGuestBroadcast>) {
        val showMuteAll: Boolean = isMuteEnabled && activeGuests.size > 1
        activeGuestsMuteAllBtn.setVisible(showMuteAll)
        if (showMuteAll) {
            val anyActiveGuest = activeGuests.firstOrNull { !it.isMuted }
            val allMuted = anyActiveGuest == null
            activeGuestsMuteAllText.setText(
                if (allMuted) R.string.sns_guest_requests_unmute_all else R.string.sns_guest_requests_mute_all
            )
        }
    }

    /**
     * Injection goes through the guest-request subcomponent of the fragment component.
     */
    override fun createInjector(): SnsInjector<GuestRequestsFragment> {
        return SnsInjector { fragmentComponent().guestRequestComponent().inject(this) }
    }

    /**
     * Request codes are resource ids given to the navigator's dialogs, so each dialog's answer is
     * told apart here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == R.id.sns_request_replace_my_guest) {
            if (resultCode == Activity.RESULT_OK) {
                // Replace is pressed in replace guest dialog; -1 stands for the single active guest.
                viewModel.onReplaceBtnClicked(-1)
            }
        } else if (requestCode == R.id.sns_request_kick_my_guest) {
            if (resultCode == Activity.RESULT_OK) {
                // Ensure removed guest id is set
                val viewerId = removedGuestVideoViewerObjectId ?: return
                viewModel.terminateActiveGuest(viewerId)
                // The sheet closes right after termination is requested; no result is waited for.
                dismiss()
            }
        } else if (requestCode == R.id.sns_multi_guest_remove_active_guests_dialog) {
            if (resultCode == Activity.RESULT_OK) {
                // List updates stop before the active guests are removed, so the list is not
                // redrawn while removal is in progress. Observation is restored if the removal
                // fails; a result of "active" dismisses the sheet.
                removeObservingOnGuestsChanges()
                viewModel.removeActiveGuests()
            }
        } else if (requestCode == R.id.sns_request_guest_is_not_available) {
            // Guest not available dialog closed: refetch the guests
            viewModel.fetchGuestRequests()
        } else {
            // Codes not listed here go to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Removes the dim behind the sheet and asks for a translucent status bar; with a null window
     * the dialog is returned unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window: Window? = dialog.window
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_guest_requests, container, false)
    }


    /**
     * Both adapters are released before the base class tears the view down.
     */
    override fun onDestroyView() {
        pendingGuestsAdapter.onDestroy()
        activeGuestsAdapter.onDestroy()
        super.onDestroyView()
    }

    /**
     * The streamer's guest icon state is refreshed on every dismissal, whatever closed the sheet.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.updateStreamersGuestIconState()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Let state views handle all refreshing
        this.multiStateView = view.findViewById(R.id.sns_guest_requests_multi_state_view)
        // Pull-to-refresh is turned off; refreshing happens only through the action buttons, which
        // call refresh() and so reach this listener.
        multiStateView.enableRefreshing(false)
        multiStateView.enableNestedScroll(false)
        multiStateView.setOnRefreshListener {
            viewModel.fetchGuestRequests()
        }

        // Get view references
        this.recyclerView = view.findViewById(R.id.sns_guest_requests_rv)
        this.requestsOnlyListHeader = view.findViewById(R.id.sns_guest_requests_header)
        // The title and remove-all button are looked up inside the requests-only header by the
        // same ids used in the inflated list headers.
        this.requestsOnlyTitleView = requestsOnlyListHeader.findViewById(R.id.sns_guest_requests_dialog_header)
        this.requestsOnlyRemoveAllBtn = requestsOnlyListHeader.findViewById(R.id.sns_guest_requests_remove_all_btn)
        this.activeGuestsListHeader = createGuestListHeader(R.string.sns_guest_requests_current_guests_header)
        this.activeGuestsRemoveAllBtn = activeGuestsListHeader.findViewById(R.id.sns_guest_requests_remove_all_btn)
        this.activeGuestsMuteAllBtn = activeGuestsListHeader.findViewById(R.id.sns_guest_requests_mute_all_btn)
        this.activeGuestsMuteAllText = activeGuestsListHeader.findViewById(R.id.sns_guest_requests_mute_all_text)
        this.pendingGuestsListHeader = createGuestListHeader(R.string.sns_guest_requests_pending_header)
        this.pendingGuestsRemoveAllBtn = pendingGuestsListHeader.findViewById(R.id.sns_guest_requests_remove_all_btn)

        // Set on click listeners
        activeGuestsMuteAllBtn.setOnClickListener { viewModel.toggleMuteAll() }
        activeGuestsRemoveAllBtn.setOnClickListener {
            // The current active count is passed to the dialog; its OK answer returns under
            // sns_multi_guest_remove_active_guests_dialog.
            navigator.showRemoveActiveGuestsDialog(
                this,
                activeGuestsAdapter.itemCount
            )
        }
        pendingGuestsRemoveAllBtn.setOnClickListener { viewModel.removePendingGuests() }
        requestsOnlyTitleView.text = getString(R.string.sns_guest_requests)
        requestsOnlyRemoveAllBtn.setOnClickListener { viewModel.removePendingGuests() }

        // Create and set the adapter
        initRecyclerView()

        // Start things going
        viewModel.fetchGuestRequests()


        // Observe view model events
        this.observe(viewModel.showLoading) { multiStateView.showLoading() }
        // Fetch errors carry no user name, so the not-available modal would show without one.
        this.observe(viewModel.pendingGuestsError) { doOnError(it) }
        this.observe(viewModel.removeGuestsResult) { onGuestsRemoved(it) }
        this.observe(viewModel.openProfile) { openProfile(it.first, it.second) }

        // Turns the view model stream into LiveData and keeps it in a field for later detaching;
        // the observer is a shared property so the same instance can be removed and added back.
        activeAndPendingGuestsListData = LiveDataUtils.toLiveDataStream(viewModel.activeAndPendingGuests)
        activeAndPendingGuestsListData.observe(viewLifecycleOwner, activeAndPendingGuestsObserver)

        // The first element of the pair is the guest's stream uid.
        this.observe(viewModel.guestMuteUpdated) { onGuestMuteUpdated(it.first) }
        // The adapter's flag and the mute-all button are updated together so rows and header
        // agree.
        this.observe(viewModel.isGuestMuteEnabled) {
            isMuteEnabled = it
            activeGuestsAdapter.isMuteEnabled = isMuteEnabled
            updateMuteAllBtn(activeGuestsAdapter.getItems())
        }
        this.observe(viewModel.vipUiDecorationEnabled) {
            activeGuestsAdapter.showVipBadge = it
            pendingGuestsAdapter.showVipBadge = it
        }
        this.observe(viewModel.showLocation) {
            activeGuestsAdapter.showLocation = it
            pendingGuestsAdapter.showLocation = it
        }
        this.observe(viewModel.confirmGuestAction) { doOnGuestSelected(it) }
        // A null throwable means the action succeeded and the sheet closes; otherwise the guest
        // name goes to doOnError for the not-available modal.
        this.observe(viewModel.guestActionResult) {
            if (it.throwable == null) {
                dismiss()
            } else {
                doOnError(it.throwable!!, it.guestName)
            }
        }
        // Tapping start sends an empty bundle under START_NEXT_GUEST_REQUEST_KEY for a parent
        // result listener, then closes the sheet.
        val nextGuestListItem = view.findViewById<View>(R.id.sns_guest_requests_next_guest_item)
        val nextGuestBtn = view.findViewById<View>(R.id.sns_guest_request_next_guest_start_btn)
        nextGuestBtn.setOnClickListener {
            setFragmentResult(START_NEXT_GUEST_REQUEST_KEY, bundleOf())
            dismiss()
        }
        // The next-guest row is shown or removed from layout as the view model decides.
        this.observe(viewModel.showNextGuestInMenu) {
            nextGuestListItem.visibility =
                if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * Built when the fragment is constructed, before onViewCreated, so it can be attached and
     * removed as one instance.
     */
    private val activeAndPendingGuestsObserver =
        Observer<Pair<List<SnsVideoGuestBroadcast>, List<SnsVideoGuestBroadcast>>> { data -> updateData(data) }

    companion object {
        const val TAG = "GuestRequestsFragment"
        /**
         * Fragment result key for a parent that starts the next guest.
         */
        const val START_NEXT_GUEST_REQUEST_KEY = "requestKey:startNextGuest"
        /**
         * View type ids given to the merged adapter for the three standalone views.
         */
        private const val ACTIVE_GUESTS_HEADER_TYPE = 1
        private const val GUEST_REQUESTS_HEADER_TYPE = 2
        private const val GUEST_REQUESTS_EMPTY_TYPE = 3

        // Functions for Java
        @JvmStatic
        fun newInstance(): GuestRequestsFragment = GuestRequestsFragment()

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager) {
            // A new sheet is shown only if none with this tag is already in the manager, so
            // repeated calls don't stack sheets.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                newInstance().show(fragmentManager, TAG)
            }
        }

        @JvmStatic
        fun closeIfFound(manager: FragmentManager) {
            // Closes any sheet with this tag, allowing state loss.
            FragmentUtils.dismissDialogAllowingStateLoss(manager, TAG)
        }
    }
}
