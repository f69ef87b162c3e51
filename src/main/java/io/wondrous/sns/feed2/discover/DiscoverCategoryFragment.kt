/*
 * Shows a full-screen feed of videos for one Discover category by filling in the hooks of
 * AbsLiveFeedFragment: injection, view model, adapter, layout, spacing and live-view tracking. The
 * parcelable arguments supply the card type, which picks a single-column LinearLayoutManager with
 * LandscapeBattleSpaceItemDecoration for LANDSCAPE_BATTLE, and the inherited layout manager with
 * CustomInternalSpacingItemDecoration for every other type. The injected data source factory is
 * handed to the view model, and the feed's follow-badge settings are pushed to the adapter once
 * the view exists. The tracking overrides label each opened video as a GRID card with no
 * derivative and the "viewAll" transition context.
 */
package io.wondrous.sns.feed2.discover

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.androidx.lifecycle.SharedViewModelOwner
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverTrackingItem
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.AbsLiveFeedFragment
import io.wondrous.sns.feed2.DiscoverCategoryViewModel
import io.wondrous.sns.feed2.LiveFeedAdapter
import io.wondrous.sns.feed2.LiveFeedNavigationViewModel
import io.wondrous.sns.feed2.LiveFeedTabsViewModel
import io.wondrous.sns.feed2.LiveFeedViewHolder
import io.wondrous.sns.feed2.LiveFeedViewModel
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedDiscoverCategory
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.livebonus.LiveBonusViewModel
import io.wondrous.sns.liveonboarding.LiveOnboardingViewModel
import io.wondrous.sns.service.BroadcastJoinViewModel
import javax.inject.Inject
import sns.core.R
import unnamed.GridSpacingItemDecoration

class DiscoverCategoryFragment : AbsLiveFeedFragment<DiscoverCategoryFragment>(), SharedViewModelOwner {

    @Inject
    internal lateinit var dataSourceFactory: SnsDataSourceLiveFeedDiscoverCategory.Factory

    override val feedType = LiveFeedTab.DISCOVER_CATEGORY

    /**
     * Used both for the discover tracking item and for the screen transition context, so both
     * report the same value.
     */
    private val transitionContext = "viewAll"

    /**
     * Lazy, so the arguments are read on first use, once the fragment holds them; requireArguments
     * throws if no arguments bundle was set.
     */
    private val args: DiscoverCategoryArgs by lazy {
        requireArguments().getParcelableDataExtra<DiscoverCategoryArgs>()
    }

    override fun createInjector(): SnsInjector<DiscoverCategoryFragment> =
        SnsInjector {
            snsComponent().fragmentComponentBuilder()
                .fragment(this)
                .build()
                .discoverCategoryComponent()
                .inject(this)
        }

    /**
     * Scoped to this fragment, so each category screen gets its own DiscoverCategoryViewModel from
     * the inherited viewModelFactory.
     */
    override fun createViewModel(): LiveFeedViewModel =
        ViewModelProvider(this, viewModelFactory).get(DiscoverCategoryViewModel::class.java)

    override fun createAdapter(
        layoutInflaterForCardItems: LayoutInflater,
        viewHolderFactory: LiveFeedViewHolder.Factory
    ): LiveFeedAdapter {
        return DiscoverCategoryAdapter(
            layoutInflaterForCardItems = layoutInflaterForCardItems,
            viewHolderFactory = viewHolderFactory,
            cardType = args.fullscreenCardType
        )
    }

    /**
     * Must stay in step with listItemDecorator: CustomInternalSpacingItemDecoration casts the
     * layout manager to GridLayoutManager, so only LANDSCAPE_BATTLE may use a linear list.
     */
    override fun listLayoutManager(): RecyclerView.LayoutManager =
        when (args.fullscreenCardType) {
            DiscoverCardType.LANDSCAPE_BATTLE -> LinearLayoutManager(context)
            else -> super.listLayoutManager()
        }

    override fun listItemDecorator(): RecyclerView.ItemDecoration =
        when (args.fullscreenCardType) {
            DiscoverCardType.LANDSCAPE_BATTLE ->
                LandscapeBattleSpaceItemDecoration(
                    resources.getDimensionPixelOffset(R.dimen.sns_discover_category_feed_margin)
                )
            else ->
                CustomInternalSpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.sns_discover_category_feed_internal_margin),
                    feedTheme.columnSpacing,
                    feedTheme.columnSpan
                )
        }

    /**
     * Relies on field injection having already set dataSourceFactory; reading the lateinit field
     * earlier throws.
     */
    override fun initializeDataSourceFactory() {
        viewModel.setDataSourceFactory(dataSourceFactory)
    }

    /**
     * Only a DiscoverUserVideoFeedItem with a non-null category gets a tracking item; any other
     * item, or a missing category, gives null.
     */
    override fun getDiscoverTrackingItemForVideoItem(videoItem: LiveFeedItem): DiscoverTrackingItem? {
        return if (videoItem is DiscoverUserVideoFeedItem) {
            videoItem.category?.let {
                DiscoverTrackingItem(null, it, transitionContext)
            }
        } else null
    }

    override fun getActiveLiveFeedItems(
        snapshot: List<LiveFeedItem>,
        selectedLiveFeedItem: LiveFeedItem
    ): List<LiveFeedItem> {
        // Keeps only video items whose video is active and has an objectId; selectedLiveFeedItem
        // does not affect the result.
        return snapshot.filterIsInstance<DiscoverUserVideoFeedItem>()
            .filter { it.video.isActive && it.video.objectId != null }
    }

    override fun getScreenTransitionContextForVideoItem(videoItem: LiveFeedItem) =
        transitionContext

    override fun getVideo(videoItem: LiveFeedItem): SnsVideo {
        return when (videoItem) {
            is DiscoverUserVideoFeedItem -> videoItem.video
            else -> throw IllegalArgumentException("Unexpected FeedItemType $videoItem")
        }
    }

    /**
     * Zero-based rank of the selected broadcast, for example ["a", "b", "c"] with "b" gives 1; a
     * missing id gives -1.
     */
    override fun getTrackingPositionForVideoItem(activeBroadcastIds: List<String>, selectedBroadcastId: String): Int {
        return activeBroadcastIds.indexOf(selectedBroadcastId)
    }

    override fun getDerivativeItemForVideoItem(videoItem: LiveFeedItem): SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative {
        return SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NONE
    }

    override fun getSnsEventLiveViewBroadcastForVideoItem(
        videoItem: LiveFeedItem,
        snapshot: List<LiveFeedItem>,
        source: String?,
        selectedBroadcastId: String,
        activeBroadcastIds: List<String>,
        activeLiveFeedItems: List<LiveFeedItem>
    ): SnsEventLiveViewBroadcast {
        val cardType = getCardTypeItemForVideoItem(videoItem)
        val derivative = getDerivativeItemForVideoItem(videoItem)
        val rank = getTrackingPositionForVideoItem(activeBroadcastIds, selectedBroadcastId)
        val discoverTrackingItem = getDiscoverTrackingItemForVideoItem(videoItem)
        // When the derivative has a name it is appended to the screen source after an underscore;
        // otherwise the source is used unchanged.
        val screenSource =
            if (derivative.derivativeName != null) {
                "${getScreenSourceForVideoItem(videoItem)}_${derivative.derivativeName}"
            } else {
                getScreenSourceForVideoItem(videoItem)
            }
        // snapshot, source and activeLiveFeedItems are not used when building this event.
        return getSnsEventLiveViewBroadcast(
                videoItem,
                screenSource,
                cardType.cardTypeName,
                derivative.derivativeName,
                rank,
                discoverTrackingItem
            )
    }

    override fun getScreenCategoryForVideoItem(videoItem: LiveFeedItem): String? {
        return when (videoItem) {
            is DiscoverUserVideoFeedItem -> videoItem.category
            else -> throw IllegalArgumentException("Unexpected FeedItemType $videoItem")
        }
    }

    override fun getCardTypeItemForVideoItem(videoItem: LiveFeedItem): SnsEventLiveViewBroadcastBody.DetailedSourceInfo.CardType {
        return SnsEventLiveViewBroadcastBody.DetailedSourceInfo.CardType.GRID
    }

    override val screenSource = "discover"

    /**
     * The theme is set before super.onAttach, so the base class works with the Discover category
     * style.
     */
    override fun onAttach(context: Context) {
        initTheme(
            R.attr.snsLiveFeedDiscoverCategoryStyle,
            R.style.Sns_Feed_Discover_Category
        )
        super.onAttach(context)
    }

    /**
     * These view models are shared with other screens rather than owned by this fragment.
     */
    override fun sharedViewModels(): List<Class<out ViewModel>> {
        return listOf(
            BroadcastJoinViewModel::class.java,
            LiveBonusViewModel::class.java,
            LiveFeedNavigationViewModel::class.java,
            LiveFeedTabsViewModel::class.java,
            LiveOnboardingViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // no-op observer keeps the filters live
        parentViewModel.filters.observe(this) { }
    }

    /**
     * The refresh flag is read before super.onResume runs, so the value tested is the one from
     * before the base class handles the resume.
     */
    override fun onResume() {
        val setNeedsReload = liveFlags.isNeedsRefreshFeed
        super.onResume()
        if (setNeedsReload) {
            parentViewModel.onTabReload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle so the observer goes away with the view; each emission
        // updates the per-card-type follow badge in the adapter.
        viewModel.discoverFollowBadgeEnabledByCard.observe(viewLifecycleOwner) {
            adapter.setDiscoverFollowingBadgeEnabledByCardType(it)
        }
    }

    /**
     * Gives grid cells externalSpacing at the outer edges and half of internalSpacing on inner
     * sides, so two neighbours add up to one full internalSpacing. Full-span items get no
     * horizontal offset. Horizontal placement assumes two columns: span index 0 counts as the left
     * edge and any other index as the right edge. numColumns is only passed on to the parent
     * class.
     */
    class CustomInternalSpacingItemDecoration(
        private val internalSpacing: Int,
        private val externalSpacing: Int,
        numColumns: Int
    ) : GridSpacingItemDecoration(internalSpacing, numColumns) {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The cast on the next line requires a GridLayoutManager, which listLayoutManager
            // provides for every card type except LANDSCAPE_BATTLE.
            val adapterPosition = parent.layoutManager?.getPosition(view) ?: 0
            val gridLayoutManager = parent.layoutManager as GridLayoutManager
            val gridLayoutManagerSpanSizeLookup = gridLayoutManager.spanSizeLookup

            // Is this a full span
            if (gridLayoutManagerSpanSizeLookup.getSpanSize(adapterPosition) == gridLayoutManager.spanCount) {
                outRect.left = 0
                outRect.right = 0
            } else {
                // Left edge
                if (gridLayoutManagerSpanSizeLookup.getSpanIndex(adapterPosition, gridLayoutManager.spanCount) == 0) {
                    outRect.left = externalSpacing
                    outRect.right = internalSpacing / 2
                } else {
                    outRect.left = internalSpacing / 2
                    outRect.right = externalSpacing
                }

                // Top edge
                if (adapterPosition < gridLayoutManager.spanCount) {
                    outRect.top = externalSpacing
                    outRect.bottom = internalSpacing / 2
                } else {
                    // Bottom edge
                    if (state.itemCount - adapterPosition <= gridLayoutManager.spanCount) {
                        outRect.top = internalSpacing / 2
                        outRect.bottom = externalSpacing
                    } else {
                        // Between edges
                        outRect.top = internalSpacing / 2
                        outRect.bottom = internalSpacing / 2
                    }
                }
            }
        }
    }

    /**
     * Places items in a single column with spacePixels on both sides. The first item gets a full
     * top margin, and each item after it gets a half-size bottom margin, except the last, which
     * gets a full one. No top is set after the first item, so with 16 px the layout is 16 above, 8
     * between items and 16 at the end. A lone item is both first and last; the first branch wins,
     * so its bottom margin is 8.
     */
    class LandscapeBattleSpaceItemDecoration(
        private val spacePixels: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val adapterPosition = parent.getChildAdapterPosition(view)
            // -1 when the list is empty, so no position can match it.
            val last = state.itemCount - 1

            outRect.left = spacePixels
            outRect.right = spacePixels

            if (adapterPosition == 0) {
                outRect.top = spacePixels
                outRect.bottom = spacePixels / 2
            } else if (adapterPosition == last) {
                outRect.bottom = spacePixels
            } else {
                outRect.bottom = spacePixels / 2
            }
        }
    }
}
