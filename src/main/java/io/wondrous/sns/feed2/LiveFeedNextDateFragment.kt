/*
 * Shows the next-date live feed: a broadcast grid with a horizontal near-me marquee row placed in
 * front of the feed items through a concatenating adapter, plus a sub-tab that swaps the grid for
 * a dates fragment. LiveData from the parent view model choose the sub-tab, feed the marquee items
 * and config, and toggle the marquee labels. The feed's data source factory is configured from the
 * first non-null next-date config before it is given to the view model. The grid decoration and
 * span lookup both treat merged position 0 as a full-width marquee row and shift grid columns by
 * one. Tapping a marquee tile builds a tracking event and navigation params, then opens the
 * broadcast.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.FragmentUtils
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.nav.LiveBroadcastParams
import io.wondrous.sns.broadcast.nav.ViewLiveBroadcastInListParams
import io.wondrous.sns.broadcast.nav.ViewLiveBroadcastParams
import io.wondrous.sns.data.config.NextDateLiveFeedConfig
import io.wondrous.sns.data.config.NextDateMarqueeConfig
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.VideoMetadata
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedNextDate
import io.wondrous.sns.marquee.ItemDataProvider
import io.wondrous.sns.marquee.MarqueeItemDecoration
import io.wondrous.sns.marquee.NearbyMarqueeAdapter
import io.wondrous.sns.nextdate.dateshistory.DatesFragment
import io.wondrous.sns.nextdate.marquee.NextDateTab
import io.wondrous.sns.tracking.createBroadcastDetailedSourceInfo
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import io.wondrous.sns.ui.MarqueeTileItemDecoration
import io.wondrous.sns.ui.decorations.DrawDecorationStrategyFactory
import io.wondrous.sns.ui.decorations.EnabledItemDecorations
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.util.extensions.safeLet
import io.wondrous.sns.util.extensions.setVisible
import javax.inject.Inject
import sns.core.R
import unnamed.ConcatAdapter2
import unnamed.FragmentReplacer2
import unnamed.ViewHolderAdapter
import unnamed.ViewVisibility

class LiveFeedNextDateFragment : AbsLiveFeedFragment<LiveFeedNextDateFragment>() {

    /**
     * Child fragment shown for the MY_DATE sub-tab; each switch overwrites it with the result of
     * removing the previous one.
     */
    private var subTabFragment: Fragment? = null
    private lateinit var subTabFragmentContainer: FrameLayout

    /**
     * Holds the marquee view-holder adapter at index 0 ahead of the feed root adapter set in
     * onBindAdapter; its getSpanSize backs the grid span lookup.
     */
    private val mergeAdapter = ConcatAdapter2()

    /**
     * Built on first use by an observer in onViewCreated; its init calls requireContext and
     * inserts the marquee into mergeAdapter, so it must not be touched before the view exists.
     */
    private val nextDateMarquee by lazy { NextDateMarqueeHelper() }

    /**
     * Removes any previous sub-tab fragment, then shows exactly one of the fragment container or
     * the refresh layout holding the feed grid.
     */
    private fun prepareContentForNewSubTab(isFragmentContainerVisible: Boolean) {
        subTabFragment = FragmentUtils.removeFragment(subTabFragment?.fragmentManager, subTabFragment)
        subTabFragmentContainer.setVisible(isFragmentContainerVisible)
        refreshLayout.setVisible(!isFragmentContainerVisible)
    }

    private fun showMyDateFragment() {
        prepareContentForNewSubTab(true)
        // The returned fragment is kept so onActivityResult can forward results to it and the next
        // tab switch can remove it.
        subTabFragment = FragmentReplacer2.with(context)
            .parent(this)
            .fragment(DatesFragment.newInstance())
            .tag("DatesFragment")
            .replace(R.id.sns_feed_next_date_fragment_container)
    }

    private fun showNextDateSection() {
        prepareContentForNewSubTab(false)
    }

    override val screenLayout: Int = R.layout.sns_fragment_next_date_feed
    override val feedType: LiveFeedTab = LiveFeedTab.NEXT_DATE
    override val screenSource: String = "nd_hot"

    override fun createInjector(): SnsInjector<LiveFeedNextDateFragment> =
        SnsInjector { feedComponent().inject(it) }

    override fun initializeDataSourceFactory() {
        val nextDateLiveFeedConfig = viewModel.nextDateLiveFeedConfig
        // Applies the first available config only, then stops observing
        nextDateLiveFeedConfig.observe(viewLifecycleOwner, object : Observer<NextDateLiveFeedConfig?> {
            override fun onChanged(t: NextDateLiveFeedConfig?) {
                // Reads value rather than the callback argument; a null value keeps the observer
                // attached, so a later non-null config still configures the factory.
                nextDateLiveFeedConfig.value?.let {
                    nextDateLiveFeedConfig.removeObserver(this)
                    dataSourceFactory.minMarqueeToShow = it.minCount
                    dataSourceFactory.mergeNearMeToFeed = it.mergeNearMeToHot
                    dataSourceFactory.marqueePageSize = it.size
                    dataSourceFactory.showDistance = it.showDistanceBadge
                    dataSourceFactory.distanceKm = it.maxDistance
                    // The factory reaches the view model only after every field above is set, so
                    // loading starts with the configured marquee size, distance and merge options.
                    viewModel.setDataSourceFactory(dataSourceFactory)
                }
            }
        })
    }

    override fun listItemDecorator(): RecyclerView.ItemDecoration {
        // Uses the grid decoration below, which leaves the marquee row without side offsets.
        return LiveGridWithMarqueeItemDecoration(
            feedTheme.columnSpacing, feedTheme.columnSpan
        ).apply {
            flushToSide = feedTheme.isColumnSpacingFlushToSides
            flushToTop = feedTheme.isColumnSpacingFlushToTop
        }
    }

    /**
     * The span lookup is installed only when the base layout manager is a GridLayoutManager; it
     * asks mergeAdapter, so the marquee row reports feedTheme.columnSpan and fills the row.
     */
    override fun listLayoutManager(): RecyclerView.LayoutManager = super.listLayoutManager().apply {
        if (this is GridLayoutManager) {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = mergeAdapter.getSpanSize(position)
            }
        }
    }

    override fun listOverlayItemDecorator(): RecyclerView.ItemDecoration =
        LiveFeedDateTabItemDecoration(DrawDecorationStrategyFactory(feedTheme.contextForCardItems))

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the current sub-tab fragment as well, after the base class has
        // handled it.
        subTabFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        initTheme(R.attr.snsLiveFeedNextDateStyle, R.style.Sns_Feed_NextDate)
        super.onAttach(context)
    }

    override fun onBindAdapter() {
        // The feed adapter becomes the root of mergeAdapter and the list shows mergeAdapter, so a
        // marquee added at index 0 precedes the feed items.
        mergeAdapter.setRootAdapter(adapter)
        recyclerView.adapter = mergeAdapter
    }

    override fun onResume() {
        super.onResume()
        // Each resume reports a tab reload to the parent view model, as requestDataRefresh does.
        parentViewModel.onTabReload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subTabFragmentContainer = view.findViewById(R.id.sns_feed_next_date_fragment_container)

        // Tabs other than NEXT_DATE and MY_DATE, including null, leave the content as it is.
        parentViewModel.nextDateSelectedTab.observe(viewLifecycleOwner) { subTab ->
            when (subTab) {
                NextDateTab.NEXT_DATE -> showNextDateSection()
                NextDateTab.MY_DATE -> showMyDateFragment()
                else -> Unit
            }
        }

        // The marquee is bound only when both the item list and the config are non-null; entries
        // that are not VideoItem are dropped.
        parentViewModel.nextDateMarquee.observe(viewLifecycleOwner) { r ->
            safeLet(r?.first, r?.second) { videoItems: List<*>, config: NextDateMarqueeConfig ->
                nextDateMarquee.bindNearMe(videoItems.filterIsInstance<VideoItem>(), config)
            }
        }

        parentViewModel.showNextDateNearMeLabel().observe(viewLifecycleOwner) { show ->
            nextDateMarquee.toggleNearMe(show)
        }

        parentViewModel.showNextDateHotLabel().observe(viewLifecycleOwner) { show ->
            nextDateMarquee.toggleHotLabel(show)
        }

        viewModel.list.observe(viewLifecycleOwner) {
            // A null list counts as empty, so the parent is told false.
            parentViewModel.onNextDateDataLoaded(it?.isNotEmpty().orFalse())
        }
    }

    override fun requestDataRefresh() {
        parentViewModel.onTabReload()
        // The parent is notified before the base class starts refreshing.
        super.requestDataRefresh()
    }

    /**
     * Spaces grid columns like the base decoration but treats merged position 0 as the marquee row
     * and offsets the remaining items by one.
     */
    private class LiveGridWithMarqueeItemDecoration constructor(spacing: Int, numColumns: Int) :
        LiveGridDecoration(spacing, numColumns) {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            // With no layout manager the position falls back to 0, so the view gets marquee
            // offsets.
            val position: Int = parent.layoutManager?.getPosition(view) ?: 0
            when (position) {
                MARQUEE_POSITION -> {
                    // The marquee row spans the whole width, so it gets no side offsets
                    outRect.left = 0
                    outRect.right = 0
                }
                else -> {
                    // Positions are shifted by one to skip the marquee row
                    val columnPosition = (position - 1) % numberOfColumns
                    // Example with 2 columns and horizontalSpace 16: position 1 is column 0, left
                    // 0 becomes 16 unless flush, right is 16 - 16/2 = 8; position 2 is column 1,
                    // left 8, right 0 becomes 16 unless flush.
                    val left = columnPosition * horizontalSpace / numberOfColumns
                    outRect.left = if (left > 0 || flushToSide()) {
                        left
                    } else {
                        horizontalSpace
                    }

                    val right = horizontalSpace - (columnPosition + 1) * horizontalSpace / numberOfColumns
                    outRect.right = if (right > 0 || flushToSide()) {
                        right
                    } else {
                        horizontalSpace
                    }
                }
            }
        }
    }

    inner class NextDateMarqueeHelper {

        private val hotLabel: View
        private val nearMeLabel: TextView
        private val recyclerView: RecyclerView
        private val nearbyMarqueeItemDecoration: MarqueeItemDecoration

        /**
         * Elvis binds tighter than the comparison, so this is true only when an adapter exists and
         * has at least one item.
         */
        private val hasItemsInMarquee: Boolean
            get() = recyclerView.adapter?.itemCount ?: 0 > 0

        internal val marqueeAdapter: RecyclerView.Adapter<*>?
            get() = recyclerView.adapter

        private fun navigateToBroadcast(item: VideoItem) {
            // Reads the current marquee pair of items and config; either part may be null.
            val input = parentViewModel.nextDateMarquee.value
            val config = input?.second
            // The blind-date source is used only when the config enables blind date and the tapped
            // item has the mode activated; otherwise the source is near-me.
            val blindDateMode = if (config?.isBlindDateEnabled.orFalse() && item.metadata.isBlindDateModeActivated) {
                "bd_near_me"
            } else {
                "nd_near_me"
            }
            val entries = input?.first.orEmpty().filterIsInstance<VideoItem>()
            // The tracking event always uses the near-me screen source, whichever navigation
            // source was chosen above.
            val liveViewBroadcast = createLiveViewBroadcastTrackEvent("nd_near_me", item)
            // When the tapped item is in the current list, all broadcast ids and its index are
            // passed; otherwise only its own id.
            val navigationParams: LiveBroadcastParams = if (entries.contains(item)) {
                ViewLiveBroadcastInListParams(
                    broadcastIds = entries.map { it.video.objectId },
                    position = entries.indexOf(item),
                    source = blindDateMode,
                    null,
                    filters = parentViewModel.filters.value,
                    broadcastViewEvent = liveViewBroadcast
                )
            } else {
                ViewLiveBroadcastParams(
                    broadcastId = item.video.objectId,
                    source = blindDateMode,
                    null,
                    filters = parentViewModel.filters.value,
                    broadcastViewEvent = liveViewBroadcast
                )
            }
            liveBroadcastNavigator.navigateToBroadcast(requireContext(), null, navigationParams)
        }

        init {
            nearbyMarqueeItemDecoration = MarqueeItemDecoration(
                DrawDecorationStrategyFactory(requireContext()),
                EnabledItemDecorations(),
                object : ItemDataProvider {
                    // Metadata is supplied only while the list's adapter is a
                    // NearbyMarqueeAdapter; otherwise the decoration gets null.
                    override fun provideMetadata(position: Int): VideoMetadata? =
                        (marqueeAdapter as? NearbyMarqueeAdapter)?.getItem(position)?.metadata
                }
            )

            // The marquee layout is inflated without a parent and wrapped in a ViewHolderAdapter
            // so it can sit in the feed list as one row.
            val view = View.inflate(context, R.layout.sns_live_next_date_marquee, null)
            hotLabel = view.findViewById(R.id.sns_next_date_marquee_hot_label)
            recyclerView = view.findViewById(R.id.sns_next_date_marquee_list)
            nearMeLabel = view.findViewById(R.id.sns_next_date_marquee_near_me)

            val adapter = object : ViewHolderAdapter(view, R.id.sns_next_date_marque_view_type) {
                override fun getSpanSize(position: Int): Int = feedTheme.columnSpan
            }
            // Index 0 puts the marquee at MARQUEE_POSITION, which the grid decoration relies on.
            mergeAdapter.addAdapterAt(0, adapter)

            recyclerView.apply {
                // Tiles scroll sideways inside the single full-width marquee row.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val tileMargin = context.resources.getDimensionPixelOffset(R.dimen.sns_marquee_tile_margin)
                addItemDecoration(MarqueeTileItemDecoration(tileMargin))
                addItemDecoration(nearbyMarqueeItemDecoration)
            }
        }

        fun bindNearMe(items: List<VideoItem>, config: NextDateMarqueeConfig) {
            // The first call creates the adapter with the tap handler; later calls only update its
            // items and config.
            val adapter = recyclerView.adapter
            if (adapter == null) {
                val marqueeAdapter = NearbyMarqueeAdapter(
                    imageLoader = imageLoader,
                    maxDistanceKm = config.maxDistanceKm,
                    size = config.displaySize,
                    hideVideoRequested = false,
                    isPrivateRoomEnabled = false,
                    isBlindDateEnabled = config.isBlindDateEnabled,
                    isStreamerAgeEnabled = config.isStreamerAgeEnabled,
                    isDistanceDisplayEnabled = config.isDistanceDisplayEnabled,
                    useTinyVideo = false
                ) { navigateToBroadcast(it) }
                recyclerView.adapter = marqueeAdapter
                // The blind-date badge decoration is set only when the adapter is created, so a
                // later config change does not switch it.
                if (config.isBlindDateEnabled) {
                    nearbyMarqueeItemDecoration.updateDecorConfigs(
                        EnabledItemDecorations(showBlindDateBadge = config.isBlindDateEnabled)
                    )
                }
                marqueeAdapter.setItems(items)
            } else if (adapter is NearbyMarqueeAdapter) {
                // The blind-date flag is not passed here, so it stays as set at creation.
                adapter.updateItems(
                    items = items,
                    maxDistanceKm = config.maxDistanceKm,
                    size = config.displaySize,
                    isPrivateRoomEnabled = false,
                    isStreamerAgeEnabled = config.isStreamerAgeEnabled,
                    isDistanceDisplayEnabled = config.isDistanceDisplayEnabled,
                )
            }
        }

        fun toggleHotLabel(show: Boolean) {
            ViewVisibility.setVisibility(show, hotLabel)
        }

        fun toggleNearMe(show: Boolean) {
            // The label and the list are hidden together while the marquee is empty, even when
            // show is true.
            ViewVisibility.setVisibility(show && hasItemsInMarquee, nearMeLabel, recyclerView)
        }
    }

    private fun createLiveViewBroadcastTrackEvent(
        source: String,
        videoItem: VideoItem
    ): SnsEventLiveViewBroadcast {
        // Card type and derivative are both NONE for marquee taps.
        val cardType = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.CardType.NONE
        val derivative = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NONE
        val broadcastInfo = SnsEventLiveViewBroadcastBody.BroadcastInfo(
            broadcastId = videoItem.video.objectId
        )
        val detailedSourceInfo = createBroadcastDetailedSourceInfo(
            item = UserVideoFeedItem(videoItem.video, videoItem.metadata),
            screenSource = source,
            broadcasterCardType = cardType.cardTypeName,
            derivative = derivative.derivativeName
        )
        // Pairs the broadcast id with the detailed source info built from the same item.
        return SnsEventLiveViewBroadcast(
            broadcastInfo = broadcastInfo,
            detailedSourceInfo = detailedSourceInfo
        )
    }

    companion object {
        /**
         * Merged-list index of the marquee row, matching its insertion at index 0 in mergeAdapter.
         */
        private const val MARQUEE_POSITION = 0
    }

    /**
     * Set by the injector from createInjector.
     */
    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Configured in initializeDataSourceFactory before the view model receives it.
     */
    @Inject
    internal lateinit var dataSourceFactory: SnsDataSourceLiveFeedNextDate.Factory
}
