/*
 * Runs the Discover tab of the live feed. It gives the shared feed base class a Discover data
 * source, adapter, item decoration and grid span rules, and it works out which broadcast was
 * tapped so the view event can report it. When a video is selected, getActiveLiveFeedItems walks
 * the paged snapshot once and stores the selected item, its position, its marquee index, category,
 * card type and transition context in fields. It then returns the videos that can be played. The
 * tracking getters only read those fields back, so they hold valid values only after
 * getActiveLiveFeedItems has run for the same selection.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody.DetailedSourceInfo
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverLayoutType
import io.wondrous.sns.data.model.discover.DiscoverTrackingItem
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedDiscover
import io.wondrous.sns.feed2.model.DiscoverFeedDecorationItem
import io.wondrous.sns.feed2.model.DiscoverFeedHeaderFeedItem
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import javax.inject.Inject
import sns.core.R

class LiveFeedDiscoverFragment : AbsLiveFeedFragment<LiveFeedDiscoverFragment>() {

    companion object {
        private const val DEFAULT_MAX_RECYCLED_VIEW_COUNT = 10
        private const val DELAY_TOP_SCROLL_DISCOVER = 250L

        private const val DEFAULT_COLUMN_SPAN = 1
    }

    /**
     * A single pool lives for the whole fragment. It is passed to the adapter in createAdapter and
     * to the RecyclerView in onViewCreated, so both share held views, keeping up to
     * DEFAULT_MAX_RECYCLED_VIEW_COUNT for each listed view type.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(6, DEFAULT_MAX_RECYCLED_VIEW_COUNT)
        setMaxRecycledViews(9, DEFAULT_MAX_RECYCLED_VIEW_COUNT)
        setMaxRecycledViews(1, DEFAULT_MAX_RECYCLED_VIEW_COUNT)
    }

    @Inject
    internal lateinit var dataSourceFactory: SnsDataSourceLiveFeedDiscover.Factory

    /**
     * Assigned only when getActiveLiveFeedItems finds a match. getSelectedLiveVideoItem reads it,
     * and that read throws UninitializedPropertyAccessException if no match has ever been found.
     */
    private lateinit var selectedVideoItem: LiveFeedItem
    private var category: String? = null
    /**
     * Null when the selection is a plain feed video. Otherwise it is the zero-based index of the
     * decoration that holds the selection, counted among the decorations seen so far.
     */
    private var marqueePosition: Int? = null
    /**
     * Stays -1 until a match is found. After that it is a zero-based index among the active feed
     * videos, or within the matching decoration's videoItems.
     */
    private var trackingPosition: Int = -1
    private var transitionContext: String? = null
    private var cardType: DetailedSourceInfo.CardType = DetailedSourceInfo.CardType.NONE

    override val feedType: LiveFeedTab = LiveFeedTab.DISCOVER

    override fun createInjector() = SnsInjector<LiveFeedDiscoverFragment> {
        feedComponent().inject(it)
    }

    override fun initializeDataSourceFactory() {
        viewModel.setDataSourceFactory(dataSourceFactory)
    }

    /**
     * Works in one pass. Example: for the snapshot [header(source "A"), active video1, active
     * video2 (selected, FEED)], tracking counts 1 then 2. The match on video2 sets
     * trackingPosition 1, category "A" and transitionContext "more", and the method returns
     * [video1, video2].
     */
    override fun getActiveLiveFeedItems(snapshot: List<LiveFeedItem>, selectedLiveFeedItem: LiveFeedItem): List<LiveFeedItem> {
        val activeVideos = mutableListOf<LiveFeedItem>()
        // Cleared on every call so that "more" from an earlier feed selection doesn't carry over
        // into a marquee selection, which leaves it null.
        transitionContext = null
        val selectedLiveFeedBroadcastId = getVideo(selectedLiveFeedItem).objectId
        // Counts only active videos that have an id, so inactive videos and decoration items are
        // left out of trackingPosition.
        var tracking = 0
        var marqueeCount = 0
        var cardSource: String? = null
        snapshot.forEach { item ->
            when (item) {
                is DiscoverUserVideoFeedItem -> {
                    val video = item.video
                    if (video.isActive && video.objectId != null) {
                        tracking++
                        if (isVideoItemMatchInFeedPagedListSnapshot(item, selectedLiveFeedItem as DiscoverUserVideoFeedItem, selectedLiveFeedBroadcastId)) {
                            trackingPosition = tracking - 1
                            // Do not track marqueePosition for the feed slides.
                            marqueePosition = null
                            selectedVideoItem = item
                            transitionContext = "more"
                            // If no header came before this video, category keeps the value it had
                            // from an earlier call.
                            cardSource?.let { category = cardSource }
                        }
                        activeVideos.add(item)
                    }
                }
                is DiscoverFeedDecorationItem -> {
                    // Incremented before the children are checked, so marqueeCount - 1 is this
                    // decoration's zero-based index.
                    marqueeCount++
                    val videoItems = item.videoItems.orEmpty()
                    videoItems.forEach { feedVideoItem ->
                        val videoItem = feedVideoItem as DiscoverUserVideoFeedItem
                        val video = videoItem.video
                        if (video.isActive && video.objectId != null) {
                            if (isVideoItemMatchInMarqueePagedListSnapshot(videoItem, selectedLiveFeedItem as DiscoverUserVideoFeedItem, selectedLiveFeedBroadcastId)) {
                                cardType = item.cardType?.convertToDetailedSourceInfoCardType() ?: DetailedSourceInfo.CardType.NONE
                                // indexOf also counts inactive children, which the feed branch's
                                // counter skips. Example: for children [inactive, selected] the
                                // result is 1.
                                trackingPosition = videoItems.indexOf(videoItem)
                                marqueePosition = marqueeCount - 1
                                category = item.source
                                selectedVideoItem = videoItem
                                // Returns early with only this decoration's children, inactive
                                // ones included. Any feed videos gathered before this point are
                                // dropped.
                                return videoItems
                            }
                            activeVideos.add(videoItem)
                        }
                    }
                }
                is DiscoverFeedHeaderFeedItem -> {
                    // Stored so that the feed videos after this header take its source as their
                    // category.
                    cardSource = item.source
                }
                else -> Unit
            }
        }
        return activeVideos
    }

    /**
     * Maps card types one-to-one by name. Any other DiscoverCardType becomes NONE.
     */
    private fun DiscoverCardType.convertToDetailedSourceInfoCardType() =
        when (this) {

            DiscoverCardType.LARGE_PORTRAIT ->
                DetailedSourceInfo.CardType.LARGE_PORTRAIT

            DiscoverCardType.MEDIUM_PORTRAIT ->
                DetailedSourceInfo.CardType.MEDIUM_PORTRAIT

            DiscoverCardType.LARGE_SQUARE ->
                DetailedSourceInfo.CardType.LARGE_SQUARE

            DiscoverCardType.MEDIUM_SQUARE ->
                DetailedSourceInfo.CardType.MEDIUM_SQUARE

            DiscoverCardType.LANDSCAPE_BATTLE ->
                DetailedSourceInfo.CardType.LANDSCAPE_BATTLE

            DiscoverCardType.CIRCLE ->
                DetailedSourceInfo.CardType.CIRCLE

            else ->
                DetailedSourceInfo.CardType.NONE
        }

    /**
     * A feed match needs the FEED layout, the same broadcast id and the same category. The
     * category check lets one broadcast appear in several sections and still resolve to the card
     * that was tapped.
     */
    private fun isVideoItemMatchInFeedPagedListSnapshot(
        videoItemFromSnapshot: DiscoverUserVideoFeedItem,
        selectedDiscoverUserVideoFeedItem: DiscoverUserVideoFeedItem,
        selectedBroadcastId: String
    ): Boolean {
        return videoItemFromSnapshot.layoutType == DiscoverLayoutType.FEED
                && videoItemFromSnapshot.video.objectId == selectedBroadcastId
                && videoItemFromSnapshot.category == selectedDiscoverUserVideoFeedItem.category
    }

    private fun isVideoItemMatchInMarqueePagedListSnapshot(
        videoItemFromSnapshot: DiscoverUserVideoFeedItem,
        selectedDiscoverUserVideoFeedItem: DiscoverUserVideoFeedItem,
        selectedBroadcastId: String
    ): Boolean {
        // Uses the same rule as the feed check, except that it accepts the MARQUEE or MULTI_ROW
        // layout.
        return (videoItemFromSnapshot.layoutType == DiscoverLayoutType.MARQUEE || videoItemFromSnapshot.layoutType == DiscoverLayoutType.MULTI_ROW)
                && videoItemFromSnapshot.video.objectId == selectedBroadcastId
                && videoItemFromSnapshot.category == selectedDiscoverUserVideoFeedItem.category
    }

    /**
     * Combines the fields stored by getActiveLiveFeedItems into the view event. The screen source
     * gets "_" plus the derivative name appended only when that name is not null.
     */
    override fun getSnsEventLiveViewBroadcastForVideoItem(
        videoItem: LiveFeedItem,
        snapshot: List<LiveFeedItem>,
        source: String?,
        selectedBroadcastId: String,
        activeBroadcastIds: List<String>,
        activeLiveFeedItems: List<LiveFeedItem>
    ): SnsEventLiveViewBroadcast {
        val selectedLiveVideoItem = getSelectedLiveVideoItem(activeLiveFeedItems, activeBroadcastIds, selectedBroadcastId)
        val cardTypeItem = getCardTypeItemForVideoItem(selectedLiveVideoItem)
        val derivativeItem = getDerivativeItemForVideoItem(selectedLiveVideoItem)
        val trackingIndex = getTrackingPositionForVideoItem(activeBroadcastIds, selectedBroadcastId)
        val trackingItem = getDiscoverTrackingItemForVideoItem(selectedLiveVideoItem)
        val derivativeName = derivativeItem.derivativeName
        val screenSourceForVideoItem =
            when (derivativeName != null) {
                true -> getScreenSourceForVideoItem(videoItem) + "_${derivativeItem.derivativeName}"
                else -> getScreenSourceForVideoItem(videoItem)
            }
        return getSnsEventLiveViewBroadcast(
            selectedLiveVideoItem,
            screenSourceForVideoItem,
            cardTypeItem.cardTypeName,
            derivativeItem.derivativeName,
            trackingIndex,
            trackingItem
        )
    }

    /**
     * Ignores its arguments and returns the item stored during getActiveLiveFeedItems.
     */
    override fun getSelectedLiveVideoItem(activeLiveFeedItems: List<LiveFeedItem>, activeBroadcastIds: List<String>, selectedBroadcastId: String) = selectedVideoItem

    /**
     * Returns null when no category has been recorded, so the event carries no Discover tracking
     * item.
     */
    override fun getDiscoverTrackingItemForVideoItem(videoItem: LiveFeedItem): DiscoverTrackingItem? {
        return category?.let {
            DiscoverTrackingItem(marqueePosition, it, transitionContext)
        }
    }

    override val screenSource = "discover"

    /**
     * In this feed only DiscoverUserVideoFeedItem carries a video. Every other item type throws.
     */
    override fun getVideo(videoItem: LiveFeedItem): SnsVideo {
        return when (videoItem) {
            is DiscoverUserVideoFeedItem -> videoItem.video
            else -> throw IllegalArgumentException("Unexpected FeedItemType $videoItem")
        }
    }

    override fun getCardTypeItemForVideoItem(videoItem: LiveFeedItem): DetailedSourceInfo.CardType {
        return cardType
    }

    override fun getTrackingPositionForVideoItem(activeBroadcastIds: List<String>, selectedBroadcastId: String): Int {
        return trackingPosition
    }

    override fun getScreenTransitionContextForVideoItem(videoItem: LiveFeedItem): String? {
        return transitionContext
    }

    /**
     * Reads the category straight from the item, unlike the other getters here, which return
     * stored fields.
     */
    override fun getScreenCategoryForVideoItem(videoItem: LiveFeedItem): String? {
        return when (videoItem) {
            is DiscoverUserVideoFeedItem -> {
                videoItem.category
            }
            else -> throw IllegalArgumentException("Unexpected FeedItemType $videoItem")
        }
    }

    override fun createAdapter(layoutInflaterForCardItems: LayoutInflater, viewHolderFactory: LiveFeedViewHolder.Factory): LiveFeedAdapter {
        val theme = feedTheme
        return LiveFeedDiscoverAdapter(
            layoutInflaterForCardItems,
            viewHolderFactory,
            feedTheme = theme,
            recycledViewPool = recycledViewPool
        )
    }

    override fun listItemDecorator(): RecyclerView.ItemDecoration {
        return DiscoverMarqueeItemDecoration(
            resources.getDimensionPixelSize(R.dimen.sns_discover_category_feed_internal_margin),
            feedTheme.columnSpacing,
            feedTheme.columnSpan
        )
    }

    /**
     * The flag is read before super.onResume, so the decision uses its value from before the base
     * class's resume handling runs.
     */
    override fun onResume() {
        val needsRefreshFeed = liveFlags.isNeedsRefreshFeed
        super.onResume()
        if (needsRefreshFeed) {
            parentViewModel.onTabReload()
        }
    }

    override fun onAttach(context: Context) {
        // The Discover theme is set up before super.onAttach, so feedTheme is ready for the base
        // class's attach work and for later calls in createAdapter and listItemDecorator.
        initTheme(
            R.attr.snsLiveFeedDiscoverStyle,
            R.style.Sns_Feed_Discover)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the follow-badge settings for each card type to the adapter while the view
        // lifecycle is active.
        observe(viewModel.discoverFollowBadgeEnabledByCard, viewLifecycleOwner) { cardTypes ->
            adapter.setDiscoverFollowingBadgeEnabledByCardType(cardTypes)
        }

        val recyclerView = recyclerView
        (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Example: with columnSpan 2, marquee, feed-header and multi-row rows take 2 columns
            // and every other item takes 1. A missing adapter or a position past itemCount also
            // gives 1.
            override fun getSpanSize(position: Int): Int {
                var spanSize = DEFAULT_COLUMN_SPAN
                if (recyclerView.adapter != null &&
                    recyclerView.adapter!!.itemCount > position) {
                    val viewType = recyclerView.adapter!!.getItemViewType(position)
                    // These view types take the full row width
                    when (viewType) {
                        LiveFeedAdapter.VIEW_TYPE_LIVE_DISCOVER_MARQUEE,
                        LiveFeedAdapter.VIEW_TYPE_LIVE_DISCOVER_FEED_HEADER,
                        LiveFeedAdapter.VIEW_TYPE_LIVE_DISCOVER_MULTI_ROW -> spanSize = feedTheme.columnSpan
                    }
                }
                return spanSize
            }
        }
        recyclerView.setRecycledViewPool(this.recycledViewPool)
    }

    /**
     * Scrolls to one item above the first visible one, with a floor of 0. Example: first visible 5
     * gives 4, while 0 or -1 (nothing visible) gives 0. The LinearLayoutManager cast works because
     * GridLayoutManager extends it.
     */
    override fun scrollToTop() {
        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition().let {
            (if (it > 0) it - 1 else 0)
                .let { position ->
                    scrollToPosition(position, DELAY_TOP_SCROLL_DISCOVER)
                }
        }
    }
}
