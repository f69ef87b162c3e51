/*
 * Abstract fragment that shows one paginated leaderboard and acts as the view half of
 * LeaderboardMvp. It injects itself in onAttach, then in onViewCreated builds the multi-state
 * view, the vertical list with a pagination listener and the adapter, and subscribes to the shared
 * main view model and to follow-toggle fragment results. The presenter drives the screen back
 * through the show*State methods, setLeaders/addLeaders and the navigate* methods. Winner
 * visibility and style go through internalCallback, whose delegate is the host Callback set by
 * setCallback and cleared in onDestroyView.
 */
package io.wondrous.sns.leaderboard.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.meetme.util.android.CustomTabs
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.model.SnsLeaderboardType
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.fragment.SnsWebviewDialogFragment
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.fragment.adapter.LeaderboardAdapter
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardStyle
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel
import io.wondrous.sns.leaderboard.tracking.LeaderboardsTracker
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager
import io.wondrous.sns.tracking.createBroadcastDetailedSourceInfo
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateViewContract
import io.wondrous.sns.util.navigation.LiveBroadcastNavigator
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Inject
import sns.core.R
import unnamed.PaginationCallback
import unnamed.PaginationResult
import unnamed.PaginationScrollListener
import androidx.core.content.res.ResourcesCompat

abstract class LeaderboardFragment : SnsFragment(), LeaderboardMvp.View {
    companion object {
        /**
         * Key under which createArgs stores the serialized LeaderboardProperties.
         */
        const val ARGS_PROPS = "fragment:arg:props"
        private const val WEB_VIEW_MODAL_FRAGMENT_TAG = "WEB_VIEW_MODAL_FRAGMENT_TAG"

        /**
         * The bundle is sized for its single entry, the properties object.
         */
        fun createArgs(properties: LeaderboardProperties): Bundle = Bundle(1).apply {
            putSerializable(ARGS_PROPS, properties)
        }
    }

    /**
     * Host-side hook, attached through setCallback and detached in onDestroyView.
     */
    interface Callback {
        fun updateWinnerBackgroundColor(@ColorInt color: Int)
    }

    /**
     * Each subclass fixes this; it selects the follow-source strings, tracking calls, adapter mode
     * and, for contests, the contest id sent with broadcast lists.
     */
    abstract val leaderboardType: LeaderboardType

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var presenter: LeaderboardMvp.Presenter

    @Inject
    lateinit var liveBroadcastNavigator: LiveBroadcastNavigator

    @Inject
    lateinit var profileRepository: ProfileRepository

    @Inject
    lateinit var streamerProfileManager: StreamerProfileViewManager

    @Inject
    lateinit var leaderboardsTracker: LeaderboardsTracker

    @ViewModel
    @Inject
    lateinit var mainViewModel: LeaderboardMainViewModel

    @Inject
    lateinit var navFactory: NavigationController.Factory

    /**
     * Built in onAttach from navFactory, so it exists only after injection.
     */
    private lateinit var navigationController: NavigationController

    private lateinit var stateView: SnsMultiStateViewContract
    private lateinit var leadersAdapter: LeaderboardAdapter
    private lateinit var leadersRecyclerView: RecyclerView

    /**
     * Created with the fragment rather than the view, so it outlives view recreation; only its
     * delegate is reset in onDestroyView.
     */
    private val internalCallback = LeaderboardFragmentCallbackInternal()

    /**
     * Injection has to run first, because navigationController below is built from the injected
     * navFactory.
     */
    override fun onAttach(context: Context) {
        fragmentComponent()
            .leaderboardComponent()
            .inject(this@LeaderboardFragment)
        super.onAttach(context)
        navigationController = navFactory.create(this@LeaderboardFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_leaderboard_fragment_view, container, false)

    /**
     * Uses leadersAdapter, which is assigned in onViewCreated, so the presenter must not call this
     * earlier.
     */
    override fun onLiveIndicatorConfig(isLiveIndicatorEnabled: Boolean) {
        leadersAdapter.onLiveIndicatorConfig(isLiveIndicatorEnabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's root state view must implement SnsMultiStateViewContract, or this cast
        // throws.
        stateView = view.findViewById<View>(R.id.sns_leaderboards_fragment_view) as SnsMultiStateViewContract

        // A refresh is tracked for this leaderboard type before the presenter reloads.
        stateView.setOnRefreshListener {
            leaderboardsTracker.onRefreshed(leaderboardType)
            presenter.onRefreshTriggered()
        }
        leadersRecyclerView = view.findViewById<RecyclerView>(R.id.snsLeaderboardView).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
        // Pagination only needs leadersRecyclerView, which is assigned just above; the adapter is
        // attached afterwards.
        initPagination()
        initAdapter(leadersRecyclerView)

        // Every time-slice selection in the shared main view model is forwarded to the presenter.
        observe(mainViewModel.selectedSlice) { slice ->
            presenter.onTimeSliceChanged(slice)
        }

        // Receives the follow-toggle result posted under this action key and applies it to the
        // list.
        setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW") { _, bundle ->
            doOnToggledFollow(bundle)
        }
    }

    /**
     * On API 33+ the typed getParcelable is used, with the deprecated one on older releases. A
     * missing result is ignored, and the presenter gets the inverse of the result's following
     * flag.
     */
    private fun doOnToggledFollow(bundle: Bundle) {
        val profileIntentResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(
                "com.meetme.intent.extra.profileIntentResult",
                UserProfileResult::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<UserProfileResult>("com.meetme.intent.extra.profileIntentResult")
        }

        profileIntentResult?.let {
            presenter.followChanged(it.tmgUserId, !it.following, getStreamerProfileFollowSource())
        }
    }

    /**
     * Maps the leaderboard to the source used for follows made from the streamer profile. For
     * example, Global with BATTLE_WINS throws here, although the list source below accepts it.
     */
    private fun getStreamerProfileFollowSource(): String {
        return when (val type = leaderboardType) {
            is LeaderboardType.Global -> when (type.leaderboardId) {
                SnsLeaderboardType.POPULAR -> "streamer_profile_most_popular_leaderboard"
                SnsLeaderboardType.DIAMONDS -> "streamer_profile_top_diamonds_leaderboard"
                else -> throw IllegalArgumentException("We not support leaderboard type: $type")
            }
            is LeaderboardType.Contest -> "streamer_profile_top_diamonds_leaderboard"
        }
    }

    /**
     * Source for follows made from the list itself; POPULAR and DIAMONDS both report
     * "top_diamonds", and other Global ids throw.
     */
    private fun getLeaderboardListFollowSource(): String {
        return when (val type = leaderboardType) {
            is LeaderboardType.Global -> when (type.leaderboardId) {
                SnsLeaderboardType.POPULAR, SnsLeaderboardType.DIAMONDS -> "top_diamonds"
                SnsLeaderboardType.BATTLE_WINS -> "battle_wins"
                else -> throw IllegalArgumentException("We not support leaderboard type: $type")
            }
            is LeaderboardType.Contest -> "contest_leaderboard"
        }
    }

    private fun initAdapter(recyclerView: RecyclerView) {
        leadersAdapter = LeaderboardAdapter(
            leaderboardType,
            imageLoader,
            object : LeaderboardActionsCallback {

                // The presenter gets the tapped item together with every item currently in the
                // adapter.
                override fun onUserClicked(user: LeaderboardItem.Item) {
                    val items = leadersAdapter.getItems()
                    presenter.onUserSelected(user, items)
                }

                // Follows from a list row use the list source, while follows from a profile use
                // the streamer-profile source.
                override fun onFollowChanged(user: LeaderboardItem.Item, follow: Boolean) {
                    presenter.followChanged(user.tmgUserId, follow, getLeaderboardListFollowSource())
                }

                override fun onContestBannerClicked(imageAction: String) {
                    presenter.onContestBannerSelected(imageAction)
                }
            }
        )

        recyclerView.apply {
            adapter = leadersAdapter
            (itemAnimator as? SimpleItemAnimator)?.let {
                it.supportsChangeAnimations = false
            }
        }
        // The location label setting comes from the shared main view model and is passed straight
        // to the adapter.
        observe(mainViewModel.locationLabelEnabled) { showLabel ->
            leadersAdapter.onLocationLabelConfig(showLabel)
        }
    }

    /**
     * Each scroll-triggered page request is delegated to presenter.onPaginate, and its Boolean is
     * handed back to the listener.
     */
    private fun initPagination() {
        val scrollCallback = object : PaginationCallback() {
            override fun onPaginate(result: PaginationResult): Boolean = presenter.onPaginate(result)
        }
        leadersRecyclerView.addOnScrollListener(PaginationScrollListener(scrollCallback))
    }

    /**
     * Every non-data state first calls notifyWinnerEmpty, which hides the winner and clears the
     * self position.
     */
    override fun showLoadingState() {
        notifyWinnerEmpty()
        stateView.showLoading()
    }

    override fun showErrorState() {
        notifyWinnerEmpty()
        stateView.showErrorGeneric()
        // In the generic error state the action button navigates to the fallback screen instead of
        // retrying.
        stateView.setActionBtnOnClickListener {
            navigationController.navigateToLiveUnavailableFallback()
        }
    }

    override fun showEmptyState() {
        notifyWinnerEmpty()
        // The list is cleared so no rows from an earlier load stay behind the empty view.
        leadersAdapter.submitList(null)
        stateView.showEmptyGeneric()
        stateView.setActionBtnOnClickListener {
            stateView.refresh()
        }
    }

    override fun showNetworkErrorState() {
        notifyWinnerEmpty()
        stateView.showErrorNetwork()
        stateView.setActionBtnOnClickListener {
            stateView.refresh()
        }
    }

    /**
     * The winner is not touched here; setLeaders decides its visibility.
     */
    override fun showDataState() {
        stateView.showContent()
    }

    override fun addLeaders(items: List<LeaderboardItem>) {
        leadersAdapter.addItems(items)
    }

    /**
     * Submitting null first clears the adapter before the new list goes in. The winner is shown
     * only when the list is non-empty.
     */
    override fun setLeaders(items: List<LeaderboardItem>) {
        leadersAdapter.submitList(null)
        leadersAdapter.submitList(items)
        internalCallback.show(items.isNotEmpty())
    }

    /**
     * A null user clears the self position held by the main view model.
     */
    override fun bindSelfUserPosition(user: LeaderboardItem.Item?) {
        mainViewModel.selfUser(user, leaderboardType)
    }

    override fun showProfile(details: SnsUserDetails, isSameUser: Boolean) {
        showStreamerProfile(details, isSameUser)
    }

    /**
     * Hides the winner and clears the self position together; every non-data state uses it.
     */
    private fun notifyWinnerEmpty() {
        internalCallback.show(false)
        bindSelfUserPosition(null)
    }

    private fun showStreamerProfile(details: SnsUserDetails, isSameUser: Boolean) {
        // Only one streamer profile is shown at a time; a call while one exists does nothing.
        if (!streamerProfileManager.exists(this)) {
            streamerProfileManager.apply {
                // Positional arguments: the source label is "Leaderboard", and isSameUser goes in
                // the fourteenth slot.
                create(
                    details.networkUserId, details.objectId, details.socialNetwork.name(),
                    details.user.objectId, "Leaderboard", null, null, null, false, false, false, true, false, isSameUser, false, null
                ).show(this@LeaderboardFragment)
            }
        }
    }

    /**
     * Opens a single broadcast, with the detailed source info derived from the source string.
     */
    override fun navigateToBroadcast(broadcastId: String, source: String) {
        leaderboardsTracker.onOpenBroadcast(leaderboardType)
        requireActivity().startActivity(
            LiveBroadcastIntentBuilder(context, appSpecifics)
                .broadcast(broadcastId)
                .source(source)
                .broadcastViewEvent(
                    SnsEventLiveViewBroadcast(
                        SnsEventLiveViewBroadcastBody.BroadcastInfo(broadcastId),
                        createBroadcastDetailedSourceInfo(source),
                    )
                )
                .create()
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        )
    }

    /**
     * startingPosition must be a valid index into broadcastIds, or building the view event throws.
     */
    override fun navigateToBroadcastsList(
        broadcastIds: List<String>,
        startingPosition: Int,
        score: String?,
        source: String,
        detailedSourceInfo: SnsEventLiveViewBroadcastBody.DetailedSourceInfo
    ) {
        leaderboardsTracker.onOpenBroadcast(leaderboardType)
        // contestId is null for Global leaderboards, so the builder receives a contest id only for
        // contests.
        val contestId = (leaderboardType as? LeaderboardType.Contest)?.contestId

        requireActivity().startActivity(
            LiveBroadcastIntentBuilder(context, appSpecifics)
                .broadcasts(ArrayList(broadcastIds), startingPosition)
                .score(score)
                .source(source)
                .contestId(contestId)
                .broadcastViewEvent(
                    SnsEventLiveViewBroadcast(
                        SnsEventLiveViewBroadcastBody.BroadcastInfo(broadcastIds[startingPosition]),
                        detailedSourceInfo
                    )
                )
                .create()
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        )
    }

    override fun navigateToBrowser(url: String) {
        requireContext().startActivity(CustomTabs.createViewIntent(Uri.parse(url)))
    }

    /**
     * Shows the url in an in-app web view dialog under a fixed fragment tag.
     */
    override fun navigateToModal(url: String) {
        SnsWebviewDialogFragment.show(this, url, WEB_VIEW_MODAL_FRAGMENT_TAG)
    }

    override fun scrollToTheTop() {
        // Position 0 is the first row of the adapter's list.
        leadersRecyclerView.smoothScrollToPosition(0)
    }

    override fun onDestroyView() {
        // The host delegate is dropped before the presenter detaches, so the old host is not
        // reached once the view is gone.
        internalCallback.delegate = null
        presenter.onViewDetached()
        super.onDestroyView()
    }

    override fun updateLeaderboardStyle(style: LeaderboardStyle) {
        // NONE is replaced by a concrete style built from 0, transparent and gray_e5, so setStyle
        // always gets resolved colors.
        val resolvedStyle = if (style == LeaderboardStyle.NONE) {
            LeaderboardStyle(
                0,
                getColor(com.meetme.util.android.R.color.transparent),
                getColor(com.meetme.util.android.R.color.gray_e5)
            )
        } else {
            style
        }

        internalCallback.setStyle(resolvedStyle)
    }

    /**
     * The tracker logs the change first, then the adapter updates the row whose tmg id matches.
     */
    override fun updateUserFollowedState(followUserTmgId: String, follow: Boolean) {
        leaderboardsTracker.onFavoriteChanged(leaderboardType, follow)
        leadersAdapter.updateFollow(followUserTmgId, follow)
    }

    @ColorInt
    private fun getColor(@ColorRes colorResId: Int): Int {
        return ResourcesCompat.getColor(resources, colorResId, null)
    }

    /**
     * The delegate is cleared in onDestroyView, so a recreated view needs setCallback to be called
     * again.
     */
    fun setCallback(callback: Callback) {
        internalCallback.delegate = callback
    }
}
