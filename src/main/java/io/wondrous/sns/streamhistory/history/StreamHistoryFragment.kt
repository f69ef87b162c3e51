/*
 * Shows a list of past broadcasts and also runs the go-live flow that can start from this screen.
 * Initial load states switch the multi-state view, later page loads go to a retry helper over the
 * concatenated adapter, and taps on a row open gifter, fan or viewer dialogs. Starting a broadcast
 * passes through the navigation view model, a permission request, the streaming check in the
 * start-broadcast view model and possibly a cooldown or photo dialog. Answers to those dialogs
 * come back through onActivityResult by request id. The isRefreshing flag links the
 * pull-to-refresh listener with showLoading.
 */
package io.wondrous.sns.streamhistory.history

import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.PermissionUtils
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.viewId
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.sns.features.SnsFeatures
import com.selvetor.sns.features.isProfileRoadblockOn
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.broadcast.StartBroadcastViewModel
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.LiveFeedNavigationViewModel
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.profile.roadblock.ProfileRoadblockArgs
import io.wondrous.sns.profile.roadblock.ProfileRoadblockTriggerViewModel
import io.wondrous.sns.profile.roadblock.SnsProfileRoadblockDialogFragment
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.streamhistory.newfans.StreamNewFansFragment
import io.wondrous.sns.streamhistory.topgifters.StreamNoDiamondsFragment
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersFragment
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment
import io.wondrous.sns.theme.resolveColor
import io.wondrous.sns.ui.PageLoadRetryViewHelper
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.util.MiniProfileViewManager
import io.wondrous.sns.util.navigation.NavigationController
import io.wondrous.sns.util.permissions.RequestPermissionsFragment
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import sns.core.R
import unnamed.ConcatAdapter2

/**
 * Dependencies are injected through createInjector from the stream history component, and the view
 * models obtained with viewModels all share the injected factory.
 */
class StreamHistoryFragment : SnsDaggerFragment<StreamHistoryFragment>() {

    companion object {
        const val TAG = "StreamHistoryFragment"
        /**
         * Fragment-manager tag of the information popup opened from the options menu.
         */
        const val TAG_INFO_DIALOG = "StreamHistoryFragment:info"

        @JvmStatic
        fun newInstance(): StreamHistoryFragment {
            return StreamHistoryFragment()
        }
    }

    override fun createInjector(): SnsInjector<StreamHistoryFragment> = SnsInjector {
        fragmentComponent().streamHistoryComponent().inject(it)
    }

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var navFactory: NavigationController.Factory

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    @Inject
    lateinit var snsFeatures: SnsFeatures

    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    @ViewModel
    @Inject
    lateinit var viewModel: StreamHistoryViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val navViewModel by viewModels<LiveFeedNavigationViewModel> { viewModelFactory }
    private val startBroadcastViewModel by viewModels<StartBroadcastViewModel> { viewModelFactory }
    private val roadblockTriggerViewModel by viewModels<ProfileRoadblockTriggerViewModel> { viewModelFactory }

    private val stateView: SnsMultiStateView by viewId(R.id.sns_stream_history_state_view)
    private val recyclerView: RecyclerView by viewId(R.id.sns_stream_history_recycler_view)

    private lateinit var adapter: StreamHistoryAdapter
    private lateinit var mergeAdapter: ConcatAdapter2
    /**
     * Set by pull-to-refresh and cleared by the next LOADING state in showLoading, so a refresh
     * does not replace the list with the full-screen loader.
     */
    private var isRefreshing = false
    /**
     * Lazy so the navigator is built on first use, after navFactory has been injected; a plain
     * initializer would run at construction while that lateinit field is still unset.
     */
    private val navigator by lazy { navFactory.create(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_stream_history, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_stream_history_info_menu, menu)
        // The 0 fallback equals Color.TRANSPARENT, so when the resolved color is 0 the icons keep
        // their own colors.
        val color = resolveColor(requireContext(), R.attr.snsStreamHistoryOptionsMenuIconTintColor, 0)
        if (color != Color.TRANSPARENT) {
            for (index in 0 until menu.size()) {
                val drawable: Drawable? = menu.getItem(index).icon
                if (drawable != null) {
                    // mutate gives this icon its own drawable state, so the color filter does not
                    // spread to other users of the same drawable resource.
                    drawable.mutate()
                    drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
    }

    /**
     * The info item opens the popup, and the result of super is still returned for every item,
     * including that one.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_stream_history_info -> showInformationPopup()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A pull-to-refresh marks isRefreshing before asking the view model to reload; showLoading
        // reads the flag on the next LOADING state.
        stateView.setOnRefreshListener {
            isRefreshing = true
            viewModel.onRefresh()
        }

        viewModel.initialContentState.observe(viewLifecycleOwner) {
            onInitialContentStateChanged(it)
        }

        viewModel.startBroadcasting.observe {
            navViewModel.triggerStartBroadcasting()
        }

        // This observer, and showLoading through the initial state observer, use
        // pageLoadRetryViewHelper, which is created later in initRecyclerView. LiveData delivers
        // only once the view lifecycle is started, after this method returns, so the helper is set
        // by then.
        viewModel.pageLoadContentState.observe(viewLifecycleOwner) {
            pageLoadRetryViewHelper.onPageStateChanged(it)
        }

        viewModel.showMiniProfile.observe(viewLifecycleOwner) { openMiniProfile(it) }
        viewModel.showHostAppProfile.observe(viewLifecycleOwner) { showHostAppProfile(it) }

        navViewModel.onStartBroadcasting().observe(viewLifecycleOwner) { onStartBroadcasting() }
        navViewModel.onBroadcasterConnectionAlert().observe(viewLifecycleOwner) { showConnectionAlert() }
        navViewModel.onRequirePhotoToStream().observe(viewLifecycleOwner) { showPhotoRequiredDialog() }
        // The dialog uses the same "startBroadcast" trigger string that is passed to
        // roadblockTriggerViewModel below.
        navViewModel.onShowProfileRoadblock().observe(viewLifecycleOwner) { showProfileRoadblock("startBroadcast")}

        startBroadcastViewModel.showContentGuideline.observe(viewLifecycleOwner) { startActivity(appSpecifics.getContentGuidelinesActivityIntent(requireContext(), it.guidelinesUrl, it.termsOfServicesUrl)) }
        // Reached after the cooldown dialog's guidelines button; blank URLs are ignored.
        startBroadcastViewModel.showGuidelineUrl.observe(viewLifecycleOwner) { url -> if (url.isNotBlank()) { navigator.openWebLink(Uri.parse(url)) } }
        // The value is a cooldown length in seconds. The dialog it opens has a guidelines button
        // whose answer comes back through onActivityResult.
        startBroadcastViewModel.showCooldownDialog.observe(viewLifecycleOwner) { onShowStreamCooldown(it) }
        // The history closes once the broadcast is started, not before the check answers.
        startBroadcastViewModel.streamingAllowed.observe(viewLifecycleOwner) {
            navigator.startBroadcasting()
            requireActivity().finish()
        }

        // Only with the roadblock feature on does the navigation view model learn whether the
        // roadblock applies before a broadcast.
        if (snsFeatures.isProfileRoadblockOn()) {
            roadblockTriggerViewModel.shouldShowRoadblock("startBroadcast")
                    .observe { navViewModel.setShouldShowRoadblock(it) }
        }

        initRecyclerView()
        // Follow toggles reported by other fragments under this key are passed to the view model.
        // A bundle without the profile result is ignored.
        setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW") { _, bundle ->
            bundle.getParcelable<UserProfileResult>("com.meetme.intent.extra.profileIntentResult")?.let { viewModel.onFavoriteChange(it) }
        }
    }

    private fun showInformationPopup() {
        SimpleDialogFragment
            .Builder()
            .setTitle(sns.core.R.string.sns_stream_history_title)
            .setMessage(sns.core.R.string.sns_stream_history_information_popup_body)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)
            .show(requireFragmentManager(), TAG_INFO_DIALOG)
    }

    /**
     * Builds the history adapter with the two click listeners and wraps it in ConcatAdapter2. It
     * then hands that wrapper to PageLoadRetryViewHelper. The list itself comes from
     * viewModel.data through submitList, which registers after the adapter exists.
     */
    private fun initRecyclerView() {
        adapter = StreamHistoryAdapter(
            object : StreamHistoryAdapter.OnTopGifterClickListener {
                override fun onTopGifterClick(diamondUser: SnsHistoryTopGifter) {
                    viewModel.showProfile(diamondUser)
                }

                override fun onMoreClick(item: SnsStreamHistoryData) {
                    openTopGifterList(item)
                }
            },
            object : StreamHistoryAdapter.OnItemsClickListener {

                override fun onDiamondsClicked(item: SnsStreamHistoryData) {
                    // Rows with at least one diamond open the top gifters list; zero or a negative
                    // count shows the no-diamonds dialog instead.
                    if (item.diamondsCount > 0) {
                        openTopGifterList(item)
                    } else {
                        StreamNoDiamondsFragment.showDialog(this@StreamHistoryFragment)
                    }
                }

                override fun onNewFansClicked(item: SnsStreamHistoryData) {
                    StreamNewFansFragment.showDialog(this@StreamHistoryFragment, item.broadcastId)
                }

                override fun onViewersClicked(item: SnsStreamHistoryData) {
                    StreamViewersFragment.showDialog(this@StreamHistoryFragment, item.broadcastId)
                }

            }
        )

        mergeAdapter = ConcatAdapter2()
        mergeAdapter.setRootAdapter(adapter)
        // The helper gets the wrapper rather than the history adapter, and its retry action
        // reloads through viewModel.onRetry.
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) { viewModel.onRetry() }
        recyclerView.adapter = mergeAdapter

        viewModel.data.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    /**
     * Both error states offer a button that refreshes the state view, while the empty state's
     * button starts the go-live flow instead. A null state changes nothing.
     */
    private fun onInitialContentStateChanged(contentState: ContentState?) {
        when (contentState) {
            ContentState.ERROR -> {
                stateView.showErrorGeneric()
                stateView.setActionBtnOnClickListener { stateView.refresh() }
            }
            ContentState.ERROR_NO_CONNECTION -> {
                stateView.showErrorNetwork()
                stateView.setActionBtnOnClickListener { stateView.refresh() }
            }
            ContentState.EMPTY_DATA -> {
                stateView.showEmptyGeneric()
                stateView.setActionBtnOnClickListener { navViewModel.triggerStartBroadcasting() }
            }
            ContentState.LOADING -> showLoading()
            ContentState.NO_LOADING -> stateView.hideLoading()
            ContentState.CONTENT -> stateView.showContent()
            else -> {}
        }
    }

    /**
     * Only the largest whole unit is shown and the remainder is dropped. For example, 5400 s gives
     * hours 1 and the hours plural with 1; 3000 s gives hours 0 and minutes 50; 45 s gives 0 and 0
     * and the less-than-a-minute text.
     */
    private fun onShowStreamCooldown(cooldownDurationInSeconds: Long) {
        val hours = TimeUnit.SECONDS.toHours(cooldownDurationInSeconds).toInt()
        val minutes = TimeUnit.SECONDS.toMinutes(cooldownDurationInSeconds).toInt()
        val res = resources
        val appName = appSpecifics.getAppDefinition().appName
        val durationString = when {
            hours > 0 -> res.getQuantityString(R.plurals.sns_guidelines_hours, hours, hours)
            minutes > 0 -> res.getQuantityString(R.plurals.sns_guidelines_minutes, minutes, minutes)
            else -> res.getString(sns.common.ui.R.string.sns_duration_less_than_minute)
        }

        ModalBuilder(requireContext()).run {
            title = context.getString(R.string.sns_guidelines_cooldown_dialog_title)
            message = context.getString(R.string.sns_guidelines_cooldown_dialog_message, appName, durationString)
            positiveBtn = context.getString(R.string.sns_guidelines_cooldown_dialog_guidlines_btn)
            negativeBtn = context.getString(sns.common.ui.R.string.sns_btn_close)
            build()
        }.also {
            // Shown with the cooldown request id, so a positive answer reaches onActivityResult
            // and asks for the guidelines.
            it.show(parentFragmentManager, null, R.id.sns_request_stream_cooldown)
        }
    }

    private fun onStartBroadcasting() {
        onStartBroadcastingCheckPermission()
    }

    /**
     * The rationale text mentions storage only when the streamer can send photo messages, and both
     * versions take the app name.
     */
    private fun onStartBroadcastingCheckPermission() {
        val body = if (navViewModel.canStreamerSendPhotoMessages()) {
            R.string.sns_broadcast_permissions_body_w_storage
        } else {
            R.string.sns_broadcast_permissions_body
        }

        // request id 3 is matched again in onActivityResult
        RequestPermissionsFragment.builder()
            .requestId(PermissionUtils.REQUEST_STREAMING)
            .rationaleTitle(R.string.sns_broadcast_permissions_title)
            .rationaleMessage(getString(body, appSpecifics.getAppDefinition().appName))
            .show(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 3 is the id given to RequestPermissionsFragment above. Only result code 1
        // goes on: the streaming check runs, and streamingAllowed starts the broadcast.
        if (requestCode == PermissionUtils.REQUEST_STREAMING
            && resultCode == PermissionUtils.PERMISSION_AVAILABLE) {
            // The outcome of this check is handled by the start-broadcast observers registered in
            // onViewCreated.
            startBroadcastViewModel.onCheckStreamingPermissions()
        } else if (requestCode == R.id.sns_request_profile_photo_required && resultCode == BUTTON_POSITIVE) {
            // no action for the photo required dialog
        } else if (requestCode == R.id.sns_request_connectionAlert_broadcaster) {
            // Any result code for the connection alert, positive or not, is handed to the
            // navigation view model.
            navViewModel.onConnectionAlertDismissed(resultCode)
        } else if (requestCode == R.id.sns_request_stream_cooldown && resultCode == BUTTON_POSITIVE) {
            // The guidelines button asks for the guideline URL, which the showGuidelineUrl
            // observer then opens.
            startBroadcastViewModel.onShowGuideline()
        }
    }

    private fun showProfileRoadblock(trigger: String) {
        SnsProfileRoadblockDialogFragment.show(childFragmentManager, ProfileRoadblockArgs(trigger))
    }

    private fun openTopGifterList(item: SnsStreamHistoryData) {
        StreamTopGiftersFragment.showDialog(this@StreamHistoryFragment, item.broadcastId)
    }

    private fun showPhotoRequiredDialog() {
        ModalBuilder(requireContext()).run {
            title = context.getString(R.string.sns_go_live_photo_required_title)
            message = context.getString(R.string.sns_go_live_photo_required_message)
            positiveBtn = context.getString(sns.common.ui.R.string.sns_btn_ok)
            build()
        }.also {
            // Shown with its request id so the OK answer arrives in onActivityResult, where that
            // branch does nothing.
            it.show(parentFragmentManager, null, R.id.sns_request_profile_photo_required)
        }
    }

    private fun showConnectionAlert() {
        if (childFragmentManager.findFragmentByTag("connectionAlert") == null) { // make sure a dialog does not pop up twice
            // The request id routes the answer to onActivityResult, which passes the result code
            // to navViewModel.onConnectionAlertDismissed.
            SimpleDialogFragment.Builder()
                .setMessage(R.string.sns_broadcast_connection_msg)
                .setNegativeButton(sns.common.ui.R.string.sns_cancel)
                .setPositiveButton(sns.common.ui.R.string.sns_btn_continue)
                .show(childFragmentManager, "connectionAlert", R.id.sns_request_connectionAlert_broadcaster)
        }
    }

    private fun openMiniProfile(event: LiveDataEvent<SnsUserDetails>) {
        // Only content not yet handled opens the mini profile; otherwise nothing happens.
        event.contentIfNotHandled?.let { navigator.navigateToMiniProfile(miniProfileManager, this, it, false) }
    }

    private fun showHostAppProfile(event: LiveDataEvent<SnsUserDetails>) {
        event.contentIfNotHandled?.let {
            // A false result means the host app did not show the profile, so the mini profile is
            // used instead. reset() is passed because the content was already taken here by
            // contentIfNotHandled.
            val showHostProfile = appSpecifics.openProfile(requireContext(), it)
            if (!showHostProfile) {
                openMiniProfile(event.reset())
            }
        }
    }

    private fun showLoading() {
        // After a pull-to-refresh, only the page-load retry row is hidden and the flag is cleared,
        // so later loads show the full loader again.
        if (isRefreshing) {
            isRefreshing = false
            pageLoadRetryViewHelper.hidePageLoadRetryView()
            return
        }
        stateView.showLoading()
    }

}
