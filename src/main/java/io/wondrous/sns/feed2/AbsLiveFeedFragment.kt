/*
 * Base fragment for paged live feeds that turns feed data into a RecyclerView list and opens a
 * broadcast or a profile when a card is tapped. onCreate builds the view model and the adapter and
 * subscribes the adapter's feature flags to the fragment lifecycle. onViewCreated attaches the
 * adapter, reports visible positions for impressions and binds loading, list, empty, error and
 * navigation LiveData to the view. A tap on an active video gathers every active video in the
 * current snapshot, finds the tapped one's position among them, builds tracking data and hands all
 * of it to viewModel.onBroadcastSelected. Subclasses change this path through the open hooks, most
 * of which return neutral defaults.
 */
package io.wondrous.sns.feed2

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.CustomTabs
import com.meetme.util.androidx.fragment.sharedViewModels
import io.wondrous.sns.LiveUtils
import io.wondrous.sns.broadcast.service.StreamingServiceHolder
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverTrackingItem
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.feed2.model.BattleUserVideoFeedItem
import io.wondrous.sns.feed2.model.DiscoverBattleUserVideoFeedItem
import io.wondrous.sns.feed2.model.DiscoverFeedMarqueeItem
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.SuggestedUserVideoFeedItem
import io.wondrous.sns.feed2.model.UserFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import io.wondrous.sns.feed2.model.mapDiscoverBattleItemsToDiscoverUserItems
import io.wondrous.sns.feed2.model.toDiscoverUserVideoFeedItem
import io.wondrous.sns.followers.FavoritesTab
import io.wondrous.sns.service.BroadcastJoinViewModel
import io.wondrous.sns.tracking.createBroadcastDetailedSourceInfo
import io.wondrous.sns.util.extensions.setVisible
import io.wondrous.sns.util.navigation.LiveBroadcastNavigator
import javax.inject.Inject
import sns.core.R
import androidx.paging.PagedList
import unnamed.Utils

abstract class AbsLiveFeedFragment<T : AbsLiveFeedFragment<T>> : AbsLiveFeedUiFragment<T>() {

    @Inject
    lateinit var liveBroadcastNavigator: LiveBroadcastNavigator

    @Inject
    lateinit var defaultViewHolderFactory: LiveFeedViewHolder.Factory

    /**
     * Assigned in onCreate; any access before that, such as from setUserVisibleHint, throws, which
     * is why that method checks isInitialized.
     */
    protected lateinit var viewModel: LiveFeedViewModel

    /**
     * Created in onCreate rather than per view, so the flag observers tied to the fragment
     * lifecycle keep configuring the same instance across view recreation.
     */
    protected lateinit var adapter: LiveFeedAdapter

    /**
     * Obtained through sharedViewModels with the same viewModelFactory as the join view model;
     * used here only to report a ban expiry.
     */
    private val tabsViewModel: LiveFeedTabsViewModel by sharedViewModels { viewModelFactory }

    private val joinViewModel: BroadcastJoinViewModel by sharedViewModels { viewModelFactory }

    /**
     * Built lazily on its first use in onCreate, when configureService receives it, and then
     * reused for configurePreemptOnNavigate and service binding.
     */
    private val serviceHolder by lazy { StreamingServiceHolder(this) }

    /**
     * Routes card taps, follow toggles, the manage button and the top-streamer badge from the
     * adapter to the view models and navigation.
     */
    protected val adapterListener = object : LiveFeedAdapter.Listener {
        override fun onFeedItemClicked(item: LiveFeedItem, data: SelectedLiveFeedItemData) {
            when (item) {
                is UserFeedItem -> openProfile(item.user)
                is SuggestedUserVideoFeedItem -> {
                    // The selection is reported to the join view model before deciding between
                    // broadcast and profile, so it happens for inactive videos too.
                    joinViewModel.onVideoSelected(VideoItem(item.video, item.metadata))
                    if (item.video.isActive) {
                        // The snapshot is captured at click time, outside the posted block, so the
                        // list that is opened is the one the user tapped in; a null current list
                        // becomes an empty list.
                        val snapshot = adapter.currentList?.snapshot() ?: emptyList()
                        post {
                            openVideoItem(item, snapshot)
                        }
                    } else {
                        // An inactive video opens its streamer's profile; userDetails must be
                        // present here or the non-null assertion throws.
                        openProfile(item.video.userDetails!!)
                    }
                }
                is UserVideoFeedItem -> {
                    joinViewModel.onVideoSelected(VideoItem(item.video, item.metadata))
                    if (item.video.isActive) {
                        val snapshot = adapter.currentList?.snapshot() ?: emptyList()
                        post {
                            openVideoItem(item, snapshot)
                        }
                    } else {
                        openProfile(item.video.userDetails!!)
                    }
                }
                is BattleUserVideoFeedItem -> {
                    // Battle cards must pass BattleItemData, otherwise the cast throws; the chosen
                    // side decides which of the two videos is opened.
                    val selectedBattleSide = (data as BattleItemData).selectedBattleSide
                    val selectedVideoItem = when (selectedBattleSide) {
                        BattleSide.LEFT -> item.battleLeftVideoItem
                        BattleSide.RIGHT -> item.battleRightVideoItem
                    }
                    val video = selectedVideoItem.video
                    joinViewModel.onVideoSelected(VideoItem(video, selectedVideoItem.metadata))
                    if (video.isActive) {
                        val snapshot = adapter.currentList?.snapshot() ?: emptyList()
                        post {
                            openVideoItem(selectedVideoItem, snapshot)
                        }
                    } else {
                        openProfile(selectedVideoItem.video.userDetails!!)
                    }
                }
                is DiscoverUserVideoFeedItem -> {
                    joinViewModel.onVideoSelected(VideoItem(item.video, item.metadata))
                    if (item.video.isActive) {
                        val snapshot = adapter.currentList?.snapshot() ?: emptyList()
                        post {
                            // The snapshot passes through
                            // mapDiscoverBattleItemsToDiscoverUserItems before opening, for both
                            // discover item kinds.
                            openVideoItem(item, snapshot.mapDiscoverBattleItemsToDiscoverUserItems())
                        }
                    } else {
                        openProfile(item.video.userDetails!!)
                    }
                }
                is DiscoverBattleUserVideoFeedItem -> {
                    val selectedBattleSide = (data as BattleItemData).selectedBattleSide
                    val selectedVideoItem = when (selectedBattleSide) {
                        BattleSide.LEFT -> item.battleUserVideoFeedItem.battleLeftVideoItem
                        BattleSide.RIGHT -> item.battleUserVideoFeedItem.battleRightVideoItem
                    }.toDiscoverUserVideoFeedItem(item.category, item.layoutType, DiscoverCardType.LANDSCAPE_BATTLE)
                    val video = selectedVideoItem.video
                    joinViewModel.onVideoSelected(VideoItem(video, selectedVideoItem.metadata))
                    if (video.isActive) {
                        val snapshot = adapter.currentList?.snapshot() ?: emptyList()
                        post {
                            openVideoItem(selectedVideoItem, snapshot.mapDiscoverBattleItemsToDiscoverUserItems())
                        }
                    } else {
                        openProfile(selectedVideoItem.video.userDetails!!)
                    }
                }
                else -> TAG.logNonExhaustiveWhenStatementError("feedItem")
            }
        }

        override fun onFeedItemFollowToggled(@TmgUserId userId: String, source: String) {
            viewModel.toggleFollowingStatus(userId, source)
        }

        // Opens the favorites screen on its FOLLOWING tab.
        override fun onManageClicked() {
            startActivity(
                appSpecifics.getFavoritesActivityIntent(
                    requireContext(),
                    FavoritesTab.FOLLOWING
                )
            )
        }

        override fun onTopStreamerBadgeClicked() {
            viewModel.onTopStreamerBadgeClicked()
        }
    }

    /**
     * Subclasses may supply another view holder factory; the default is the injected one.
     */
    protected open fun getViewHolderFactory(): LiveFeedViewHolder.Factory {
        return defaultViewHolderFactory
    }

    /**
     * Base text for tracking sources; getScreenSourceForVideoItem lowercases it.
     */
    protected abstract val screenSource: String

    /**
     * Called once from onCreate with the themed inflater for card items.
     */
    protected open fun createAdapter(
        layoutInflaterForCardItems: LayoutInflater,
        viewHolderFactory: LiveFeedViewHolder.Factory
    ): LiveFeedAdapter {
        return LiveFeedAdapter(layoutInflaterForCardItems, viewHolderFactory)
    }

    protected open fun createViewModel(): LiveFeedViewModel {
        // Scoped to this fragment, so each feed fragment gets its own LiveFeedViewModel.
        return ViewModelProvider(this, viewModelFactory)[LiveFeedViewModel::class.java]
    }

    protected fun feedComponent(): LiveFeedComponent = snsComponent().feedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
        // The feed type is set before any observer is attached, so every later call to the view
        // model sees it.
        viewModel.feedType = feedType

        // Service setup must run before the preemptive-join observer below can bind the service.
        joinViewModel.configureService(serviceHolder)
        joinViewModel.configurePreemptOnNavigate(serviceHolder)

        // we need to bind only after the livedata gives us a value
        val preemptiveJoinLiveData = joinViewModel.isPreemptiveJoinEnabled
        // The observer removes itself on the first non-null value, so binding happens at most
        // once; a null emission leaves it subscribed, and the value is read from the LiveData
        // rather than from the ignored argument.
        preemptiveJoinLiveData.observe(userVisibleLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(ignored: Boolean) {
                if (preemptiveJoinLiveData.value != null) {
                    preemptiveJoinLiveData.removeObserver(this)
                    if (preemptiveJoinLiveData.value == true) {
                        joinViewModel.bindServiceWithLifecycle(this@AbsLiveFeedFragment, serviceHolder)
                    }
                }
            }
        })

        val layoutInflaterForCardItems = feedTheme.layoutInflaterForCardItems
        // The adapter is created before the flag observers below, which all write to it.
        adapter = createAdapter(layoutInflaterForCardItems, getViewHolderFactory())
        adapter.setListener(adapterListener)
        // Each flag maps null to false through it == true; these observers use the fragment
        // lifecycle because they configure the adapter, not the view.
        viewModel.isTopStreamerEnabled.observe(this) { adapter.setTopStreamerEnabled(it == true) }
        viewModel.isStreamDescriptionsEnabled.observe(this) { adapter.setStreamDescriptionsEnabled(it == true) }
        viewModel.isStreamerAgeEnabled.observe(this) { adapter.setStreamerAgeEnabled(it == true) }
        viewModel.isVsIconEnabled.observe(this) { adapter.setVsIconEnabled(it == true) }
        viewModel.isBattleTagEnabled.observe(this) { adapter.setBattleTagEnabled(it == true) }
        // The next-date decoration stays off on the NEXT_DATE tab whatever the flag says; for
        // example a true flag on that tab still passes false.
        viewModel.isNextDateDecorationEnabled.observe(this) { adapter.setNextDateDecorationEnabled(feedType != LiveFeedTab.NEXT_DATE && it == true) }
        viewModel.isDistanceDisplayEnabled.observe(this) { adapter.setDistanceDisplayEnabled(it == true) }
        viewModel.isFeaturedDecorationEnabled.observe(this) {
            adapter.setFeaturedDecorationEnabled(it == true)
        }
        viewModel.isBlindDateDecorationEnabled.observe(this) {
            adapter.setBlindDateDecorationEnabled(it == true)
        }
        viewModel.isNextGuestDecorationEnabled.observe(this) {
            adapter.setNextGuestDecorationEnabled(it == true)
        }
        // These three pass the value through unchanged, with no null mapping.
        viewModel.isSpotlightVisible.observe(this) { adapter.setSpotlightEnabled(it) }
        viewModel.isTopSpotDecoratorEnabled.observe(this) { adapter.setTopSpotDecoratorEnabled(it) }
        viewModel.isTrendingTabTopSpotDecorator.observe(this) { adapter.setTrendingTabTopSpotDecorator(it) }
    }

    override fun onResume() {
        super.onResume()
        // The view model learns the current visibility each time the fragment resumes.
        viewModel.setUserVisible(userVisibleHint)
    }

    @CallSuper
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // setUserVisibleHint can arrive before onCreate, so the isInitialized check avoids
        // touching the lateinit view model; only a change to visible triggers reload.
        if (isVisibleToUser && ::viewModel.isInitialized) {
            viewModel.reload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before any list LiveData is observed, so the first submitted
        // list has a target.
        onBindAdapter()
        // Impressions are reported on each scroll event, not only when scrolling stops.
        recyclerView.addOnScrollListener(impressionsScrollListener)

        viewModel.refreshEnabled.observe(viewLifecycleOwner) { refreshLayout.isEnabled = it == true }
        // When loading starts, the old items and followed suggestions are cleared first, so stale
        // cards are not shown behind the refresh spinner.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                clearAdapterData()
            }
            refreshLayout.isRefreshing = it == true
        }
        // The data source is connected with the feed view lifecycle owner before the list observer
        // is attached.
        viewModel.dataSourceConnector.connectWithLifecycle(feedViewLifecycleOwner)
        viewModel.list.observe(viewLifecycleOwner) { onDataLoaded(it) }
        viewModel.listVisible.observe(viewLifecycleOwner) { recyclerView.setVisible(it) }

        viewModel.emptyStyle.observe(viewLifecycleOwner) {
            it?.let { setEmptyScreenType(it) }
        }
        viewModel.isEmptyVisible.observe(viewLifecycleOwner) { onEmptyChanged(it == true) }
        viewModel.errorState.observe(viewLifecycleOwner) { onErrorVariant(it) }
        viewModel.errorVisible.observe(viewLifecycleOwner) { errorView.setVisible(it) }
        // errorVisible has two observers: the view lifecycle one drives the error view, and the
        // user-visible one calls onErrorVisibilityChanged, skipping null.
        viewModel.errorVisible.observe(userVisibleLifecycleOwner) {
            if (it != null) {
                onErrorVisibilityChanged(it)
            }
        }

        viewModel.bannedExpiration.observe(viewLifecycleOwner) {
            if (it != null) {
                tabsViewModel.onBannedUntil(it)
            }
        }

        // Navigate to broadcast screen
        viewModel.broadcastViewerParams.observe(viewLifecycleOwner) {
            // Navigation happens only when contentIfNotHandled yields non-null params.
            val broadcastParams = it.contentIfNotHandled
            if (broadcastParams != null) {
                liveBroadcastNavigator.navigateToBroadcast(requireContext(), null, broadcastParams)
            }
        }

        // Top streamer
        viewModel.topStreamerBadgeUrl.observe(viewLifecycleOwner) {
            // Each emission shows a new top-streamer dialog in the child fragment manager.
            LiveUtils.createTopStreamerDialog(requireContext(), it, false)
                    .show(childFragmentManager, null)
        }
        viewModel.topStreamerLearnMoreUrl.observe(viewLifecycleOwner) {
            // A null or empty URL is ignored; otherwise it opens in a custom tab.
            if (!it.isNullOrEmpty()) CustomTabs.openInCustomTab(requireActivity(), Uri.parse(it))
        }

        // Feed UI configs
        viewModel.isTopGifterFeedCardBadgeEnabled.observe { adapter.setTopGifterEnabled(it) }
        viewModel.isRecommendedIndicatorEnabled.observe { adapter.setRecommendedIndicatorEnabled(it) }
        viewModel.isFavoritesManagementEnabled.observe { adapter.setFavoritesManagementEnabled(it) }
        viewModel.feedCardDecorationStyle.observe {
            adapter.feedCardDecorationStyle = it
        }

        // Example: enabled true, onlyShowOnWifi true and not on Wi-Fi gives isEnabled false and no
        // playback positions; with onlyShowOnWifi false the default positions are [0].
        viewModel.livePreviewInTabsConfig.observe { config ->
            val isEnabled = config.enabled &&
                (!config.onlyShowOnWifi || Utils.isOnWifi(requireContext().applicationContext))
            val playbackPositions = if (isEnabled) {
                getLivePreviewEnabledPositions()
            } else {
                emptyList()
            }
            adapter.setLivePreviewData(isEnabled, playbackPositions, config.maxVideoDuration, screenSource)
        }

        // Observing with an empty body keeps currentUserId active for the view's lifetime although
        // nothing here reacts to it.
        viewModel.currentUserId.observe(viewLifecycleOwner) { }
        // Called last, after every observer above has been registered.
        initializeDataSourceFactory()
    }

    /**
     * Subclasses may wrap or replace the adapter set on the RecyclerView.
     */
    protected open fun onBindAdapter() {
        recyclerView.adapter = adapter
    }

    protected open fun onDataLoaded(videos: PagedList<LiveFeedItem>?) {
        // Submitting a list also ends the refresh spinner, whatever the loading LiveData last
        // said.
        adapter.submitList(videos)
        refreshLayout.isRefreshing = false
    }

    protected open fun onEmptyChanged(isEmpty: Boolean) {
        // Empty state goes both to the parent view model and to this fragment's empty view.
        parentViewModel.setEmptyVisible(isEmpty)
        emptyView.setVisible(isEmpty)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            R.id.sns_request_top_streamer_learn_more -> {
                // Only a RESULT_OK return from the top-streamer learn-more screen is reported;
                // other codes and results are ignored.
                if (resultCode == RESULT_OK) viewModel.onTopStreamerLearnMoreClicked()
            }
        }
    }

    override fun onEmptyButtonClick(emptyScreenType: LiveFeedEmptyType) {
        navViewModel.triggerLiveFeedEmptyButtonClicked(
            emptyScreenType,
            feedType,
            parentViewModel.filters.value as SnsSearchFilters?
        )
    }

    override fun requestDataRefresh() {
        viewModel.reload()
    }

    /**
     * Submitting null removes the paged list, and notifyDataSetChanged forces a full redraw
     * afterwards.
     */
    private fun clearAdapterData() {
        adapter.clearFollowedSuggestions()
        adapter.submitList(null)
        adapter.notifyDataSetChanged()
    }

    override fun isCurrentUser(userId: String): Boolean {
        return viewModel.isCurrentUser(userId)
    }

    protected open fun openProfile(user: SnsUserDetails) {
        navigateToUserProfile(user)
    }

    /**
     * Adapter positions where live preview may play; the default is the first card only.
     */
    protected open fun getLivePreviewEnabledPositions(): List<Int> = listOf(0)

    /**
     * The next five hooks feed tracking and navigation data; their defaults are null, GRID, NONE
     * and null.
     */
    protected open fun getScreenTransitionContextForVideoItem(videoItem: LiveFeedItem): String? = null

    protected open fun getScreenCategoryForVideoItem(videoItem: LiveFeedItem): String? = null

    protected open fun getCardTypeItemForVideoItem(videoItem: LiveFeedItem): SnsEventLiveViewBroadcastBody.DetailedSourceInfo.CardType =
        SnsEventLiveViewBroadcastBody.DetailedSourceInfo.CardType.GRID

    protected open fun getDerivativeItemForVideoItem(videoItem: LiveFeedItem): SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative =
        SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NONE

    protected open fun getDiscoverTrackingItemForVideoItem(videoItem: LiveFeedItem): DiscoverTrackingItem? = null

    protected open fun getScreenSourceForVideoItem(videoItem: LiveFeedItem): String {
        // Lowercases screenSource; for example a source of "LIVE_FEED" gives "live_feed".
        return "${screenSource.lowercase()}"
    }

    /**
     * Snapshot order is kept and only active videos with a non-null objectId are kept. A battle
     * card adds its left then right side, each separately checked, and a marquee adds its active
     * discover items. Example: [active user video a, battle with left b active and right inactive,
     * profile card] gives [a, left b].
     */
    protected open fun getActiveLiveFeedItems(snapshot: List<LiveFeedItem>, selectedLiveFeedItem: LiveFeedItem): List<LiveFeedItem> =
        mutableListOf<LiveFeedItem>().apply {
            snapshot.forEach { liveFeedItem ->
                when (liveFeedItem) {
                    is UserVideoFeedItem -> {
                        if (liveFeedItem.video.isActive && liveFeedItem.video.objectId != null) {
                            add(liveFeedItem)
                        }
                    }
                    is SuggestedUserVideoFeedItem -> {
                        if (liveFeedItem.video.isActive && liveFeedItem.video.objectId != null) {
                            add(liveFeedItem)
                        }
                    }
                    is BattleUserVideoFeedItem -> {
                        val leftVideo = liveFeedItem.battleLeftVideoItem.video
                        val rightVideo = liveFeedItem.battleRightVideoItem.video

                        if (leftVideo.isActive && leftVideo.objectId != null) {
                            add(liveFeedItem.battleLeftVideoItem)
                        }
                        if (rightVideo.isActive && rightVideo.objectId != null) {
                            add(liveFeedItem.battleRightVideoItem)
                        }
                    }
                    is DiscoverFeedMarqueeItem -> {
                        liveFeedItem.videoItems.forEach { item ->
                            if (item is DiscoverUserVideoFeedItem && item.video.isActive && item.video.objectId != null) {
                                add(item)
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }

    /**
     * Position among active broadcasts; -1 when the id is absent, and the first match when an id
     * repeats.
     */
    protected open fun getTrackingPositionForVideoItem(
        activeBroadcastIds: List<String>,
        selectedBroadcastId: String
    ) = activeBroadcastIds.indexOf(selectedBroadcastId)

    /**
     * This relies on activeBroadcastIds being parallel to activeLiveFeedItems, which holds because
     * getActiveLiveFeedItems only adds items with a non-null objectId. In the example above,
     * selecting b gives index 1 and returns the left battle item. The selected id must be in the
     * list, since index -1 throws.
     */
    protected open fun getSelectedLiveVideoItem(
        activeLiveFeedItems: List<LiveFeedItem>,
        activeBroadcastIds: List<String>,
        selectedBroadcastId: String
    ) = activeLiveFeedItems[activeBroadcastIds.indexOf(selectedBroadcastId)]

    protected open fun getSnsEventLiveViewBroadcast(
        videoItem: LiveFeedItem,
        source: String?,
        cardType: String?,
        derivative: String?,
        trackingPosition: Int,
        discoverTrackingItem: DiscoverTrackingItem?
    ): SnsEventLiveViewBroadcast {
        // The broadcast id comes from getVideo, so the item must be one of the types it accepts.
        val broadcastInfo = SnsEventLiveViewBroadcastBody.BroadcastInfo(getVideo(videoItem).objectId)
        val detailedSourceInfo = when {
            // A non-negative position selects the overload that also carries the position and the
            // discover tracking item; -1 uses the shorter form without them.
            trackingPosition >= 0 -> videoItem.createBroadcastDetailedSourceInfo(source, cardType, derivative, trackingPosition, discoverTrackingItem)
            else -> videoItem.createBroadcastDetailedSourceInfo(source, cardType, derivative)
        }
        return SnsEventLiveViewBroadcast(broadcastInfo, detailedSourceInfo)
    }

    /**
     * Builds the tracking event from the card type, derivative and position of the given item; the
     * source is recomputed from the screen-source hook.
     */
    protected open fun getSnsEventLiveViewBroadcastForVideoItem(
        videoItem: LiveFeedItem,
        snapshot: List<LiveFeedItem>,
        source: String?,
        selectedBroadcastId: String,
        activeBroadcastIds: List<String>,
        activeLiveFeedItems: List<LiveFeedItem>
    ): SnsEventLiveViewBroadcast {
        val cardType = getCardTypeItemForVideoItem(videoItem)
        val derivative = getDerivativeItemForVideoItem(videoItem)

        val discoverTrackingItem = getDiscoverTrackingItemForVideoItem(videoItem)
        val trackingPosition =
            getTrackingPositionForVideoItem(activeBroadcastIds, selectedBroadcastId)

        // A named derivative is appended with an underscore, for example "live_feed" and "x"
        // become "live_feed_x"; without one the plain source is used.
        val sourceExt = if (derivative.derivativeName != null) {
            "${getScreenSourceForVideoItem(videoItem)}_${derivative.derivativeName}"
        } else {
            "${getScreenSourceForVideoItem(videoItem)}"
        }

        return getSnsEventLiveViewBroadcast(videoItem, sourceExt, cardType.cardTypeName, derivative.derivativeName, trackingPosition, discoverTrackingItem)
    }

    /**
     * Runs after a tap on an active video. The selected id indexes the active list, and the
     * matching item supplies category, transition context and tracking data, while the tapped item
     * and the full snapshot go to the view model.
     */
    protected open fun openVideoItem(videoItem: LiveFeedItem, snapshot: List<LiveFeedItem>) {
        val selectedBroadcastId = getVideo(videoItem).objectId
        val activeLiveFeedItems = getActiveLiveFeedItems(snapshot, videoItem)
        // mapNotNull drops nothing here, because every active item already has an objectId.
        val activeBroadcastIds = activeLiveFeedItems.mapNotNull { getVideo(it).objectId }
        val selectedLiveVideoItem = getSelectedLiveVideoItem(
            activeLiveFeedItems,
            activeBroadcastIds,
            selectedBroadcastId
        )

        val source = getScreenSourceForVideoItem(videoItem)
        val category = getScreenCategoryForVideoItem(selectedLiveVideoItem)
        val transitionContext = getScreenTransitionContextForVideoItem(selectedLiveVideoItem)
        val detailedSourceInfo = getSnsEventLiveViewBroadcastForVideoItem(
            selectedLiveVideoItem,
            snapshot,
            source,
            selectedBroadcastId,
            activeBroadcastIds,
            activeLiveFeedItems
        )

        // Only these three types reach onBroadcastSelected; the tracking values above are still
        // computed for any item.
        when (videoItem) {
            is SuggestedUserVideoFeedItem,
            is UserVideoFeedItem,
            is DiscoverUserVideoFeedItem -> {
                viewModel.onBroadcastSelected(
                    videoItem,
                    snapshot,
                    activeBroadcastIds,
                    source,
                    category,
                    transitionContext,
                    parentViewModel.filters.value as SnsSearchFilters?,
                    detailedSourceInfo
                )
            }
            // other item types are not opened as a broadcast
            else -> Unit
        }
    }

    /**
     * Declared after the methods but initialised with the fragment, so it exists by the time
     * onViewCreated adds it.
     */
    private val impressionsScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager
            // GridLayoutManager extends LinearLayoutManager, so grids report impressions too; any
            // other layout manager reports nothing.
            if (layoutManager is LinearLayoutManager) {
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()
                // Either position can be RecyclerView.NO_POSITION (-1) when nothing is visible.
                viewModel.setImpressions(first, last)
            }
        }
    }

    /**
     * Only the three single-video item types are accepted; any other type, such as a battle card,
     * throws IllegalArgumentException.
     */
    protected open fun getVideo(videoItem: LiveFeedItem): SnsVideo {
        return when (videoItem) {
            is SuggestedUserVideoFeedItem -> videoItem.video
            is UserVideoFeedItem -> videoItem.video
            is DiscoverUserVideoFeedItem -> videoItem.video
            else -> throw IllegalArgumentException("Unexpected FeedItemType $videoItem")
        }
    }
}
