/*
 * Shows a discover marquee row: an optional category title above a horizontal nested list of video
 * cards, plus a "view all" header and click target that open the category screen. bind sends a
 * marquee item to bindItem, which clears and re-adds decorations, builds a new
 * DiscoverItemAdapter, wires the click target and attaches the scroll listener only when the
 * header is shown. Live preview is driven through toggleLivePreview, which updates the first
 * card's holder and the adapter's preview positions. The lateinit item and adapter are set only in
 * bindItem, so id, supportsLivePreview and live preview calls need a prior bind with a non-null
 * item.
 */
package io.wondrous.sns.feed2

import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.data.model.VideoMetadata
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverLayoutType
import io.wondrous.sns.feed2.discover.DiscoverCategoryArgs
import io.wondrous.sns.feed2.discover.LiveFeedDiscoverActivity
import io.wondrous.sns.feed2.model.DiscoverBattleUserVideoFeedItem
import io.wondrous.sns.feed2.model.DiscoverFeedMarqueeItem
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.livepreview.feed.LivePreviewFeedItem
import io.wondrous.sns.livepreview.feed.LivePreviewFeedItemDelegate
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.decorations.DrawDecorationStrategyFactory
import io.wondrous.sns.util.extensions.context
import sns.core.R
import unnamed.BundleHelper
import java.util.Locale

internal class DiscoverLiveMarqueeViewHolder(
    view: View,
    private val imageLoader: SnsImageLoader,
    private val tracker: SnsTracker,
    private val broadcastListener: LiveFeedViewHolder.Listener
) : LiveFeedViewHolder(view), NestedRecyclerViewViewHolder, LivePreviewFeedItem by LivePreviewFeedItemDelegate() {

    private val topSpace = view.findViewById<Space>(R.id.discover_top_space)
    private val bottomSpace = view.findViewById<View>(R.id.discover_bottom_space)
    private val categoryView = view.findViewById<TextView>(R.id.category_name)
    private val viewAllHeaderView = view.findViewById<TextView>(R.id.view_all_header)
    private val recyclerView = view.findViewById<RecyclerView>(R.id.discover_items)
    private val viewAllClickTarget = view.findViewById<View>(R.id.view_all_click_target)

    private lateinit var discoverItemAdapter: DiscoverItemAdapter
    private lateinit var item: DiscoverFeedMarqueeItem

    /**
     * Shared by the adapter and the row's click target, so both paths log the screen transition
     * before the discover activity starts.
     */
    private val discoverLiveFeedListener = object : DiscoverLiveFeedListener {
        override fun onViewAllClicked(args: DiscoverCategoryArgs, tracker: SnsTracker) {
            trackViewAllClickEvent(args, tracker)
            LiveFeedDiscoverActivity.start(context, args)
        }
    }

    /**
     * canScrollHorizontally(1) is true while cards remain to the right, so the header is shown
     * until the list reaches its end. INVISIBLE keeps the header's space, so the row does not jump
     * when it hides.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            viewAllHeaderView.visibility = if (recyclerView.canScrollHorizontally(1)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    /**
     * The layout manager is set once for the holder's lifetime. Only the adapter and decorations
     * are replaced on each bind.
     */
    init {
        recyclerView.layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false).apply {
                isItemPrefetchEnabled = true
                // With prefetch on, up to five cards can be laid out ahead of time while the row
                // scrolls into view in the outer feed.
                initialPrefetchItemCount = 5
            }
    }

    private fun bindItem(item: DiscoverFeedMarqueeItem, config: LiveFeedViewHolderConfig, position: Int) {
        this.item = item

        categoryView.visibility = if (item.showTitle) View.VISIBLE else View.GONE
        categoryView.text = item.title
        // Only the first row of the feed (position 0) drops the top gap.
        topSpace.visibility = if (position != 0) View.VISIBLE else View.GONE
        bottomSpace.visibility = if (item.isBottomSpaceVisible) View.VISIBLE else View.GONE

        // The holder is reused across binds. Without clearing first, each rebind would stack
        // another spacing and feed decoration on the same list.
        removeDecorations(recyclerView)
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                R.dimen.sns_discover_video_item_left_right_margin,
                null,
                R.dimen.sns_discover_video_item_left_right_margin))
        recyclerView.addItemDecoration(
            DiscoverLiveFeedDecoration(DrawDecorationStrategyFactory(itemView.context), config))

        // first() throws on an empty videoItems list. Correlation data comes from the first card,
        // and for a battle card from its left video.
        val firstItem = item.videoItems.first()
        val videoMetaData = when (firstItem) {
            is DiscoverBattleUserVideoFeedItem -> firstItem.battleUserVideoFeedItem.battleLeftVideoItem.metadata
            is DiscoverUserVideoFeedItem -> firstItem.metadata
        }

        val correlationInfo = createCorrelationInfo(videoMetaData)
        discoverItemAdapter =
            DiscoverItemAdapter(config,
                item.cardType,
                imageLoader,
                tracker,
                broadcastListener,
                discoverLiveFeedListener,
                DiscoverCategoryArgs(item.source, item.title, correlationInfo, item.fullscreenCardType),
                item.viewAllVisibility.cardVisible)
        // Builds the same category args that were given to the adapter, so the header tap and the
        // adapter's own "view all" action open the same category.
        viewAllClickTarget.setOnClickListener {
            discoverLiveFeedListener.onViewAllClicked(
                DiscoverCategoryArgs(item.source, item.title, correlationInfo, item.fullscreenCardType),
                tracker)
        }
        recyclerView.adapter = discoverItemAdapter
        // Turns off nested scrolling so the inner horizontal list does not dispatch nested scroll
        // events to the vertical feed.
        disableNestedScrolling(recyclerView)

        discoverItemAdapter.submitList(item.videoItems)
        viewAllHeaderView.visibility = if (item.viewAllVisibility.headerVisible) View.VISIBLE else View.GONE

        // Removing the listener before adding it keeps rebinds from registering it twice. When the
        // header is hidden, no listener runs, so the header stays GONE.
        recyclerView.removeOnScrollListener(scrollListener)
        if (item.viewAllVisibility.headerVisible) {
            recyclerView.addOnScrollListener(scrollListener)
        }
    }

    private fun bindPlaceHolder() {
        // empty
    }

    private fun createCorrelationInfo(videoMetaData: VideoMetadata): SnsEventCorrelationInfo {
        return SnsEventCorrelationInfo(videoMetaData.correlationId, videoMetaData.correlationSource)
    }

    private fun disableNestedScrolling(it: View) {
        if (ViewCompat.isNestedScrollingEnabled(it)) {
            ViewCompat.setNestedScrollingEnabled(it, false)
        }
    }

    private fun removeDecorations(recyclerView: RecyclerView) {
        // Always removes index 0 until the count reaches zero, because each removal shifts the
        // remaining decorations down.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
    }

    /**
     * Only the card at adapter position 0 is ever previewed. If that card is not laid out, the
     * cast yields null and only the config below changes.
     */
    private fun toggleLivePreview(enable: Boolean) {
        (recyclerView.findViewHolderForAdapterPosition(0) as? LivePreviewFeedItem)
            ?.run {
                if (enable) {
                    requestLivePreview()
                } else {
                    removeLivePreview()
                }
            }
        // The adapter's preview config is replaced with a modified copy instead of being edited in
        // place. The positions become [0] when enabling and empty when disabling.
        with(discoverItemAdapter.config.livePreviewConfig) {
            val config = copy()
            config.livePreviewPositions = if (enable) listOf(0) else listOf()

            discoverItemAdapter.config.livePreviewConfig = config
        }
    }

    /**
     * Records a transition from the discover marquee (previous) to the category feed (current),
     * named by the category source and triggered by a "view_all" click.
     */
    private fun trackViewAllClickEvent(data: DiscoverCategoryArgs, tracker: SnsTracker) {
        val bundle = BundleHelper.builder()
            .putString("screen_view_name_current", data.source)
            .putString("screen_view_type_current", DiscoverLayoutType.FEED.toString().lowercase(Locale.ROOT))
            .putString("screen_view_transition_type", "click")
            .putString("screen_view_transition_source", "view_all")
            .putString("screen_view_name_previous", "discover")
            .putString("screen_view_type_previous", DiscoverLayoutType.MARQUEE.toString().lowercase(Locale.ROOT))
            .putParcelable("correlation", data.correlationInfo)
            .build()

        tracker.track(TrackingEvent.SCREEN_VIEW_TRANSITION, bundle)
    }

    /**
     * A null item binds nothing, so the row keeps whatever views it already had. Any other item
     * type throws.
     */
    override fun bind(item: LiveFeedItem?, position: Int, config: LiveFeedViewHolderConfig) {
        when (item) {
            is DiscoverFeedMarqueeItem -> bindItem(item, config, position)
            null -> bindPlaceHolder()
            else -> throw IllegalStateException("Unsupported item = $item")
        }
    }

    /**
     * Reads the lateinit item, so accessing it before the first bindItem throws.
     */
    override val id: String
        get() = item.source

    override val layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView.layoutManager

    override val nestedRecyclerView: RecyclerView
        get() = recyclerView

    override fun removeLivePreview() {
        toggleLivePreview(false)
    }

    override fun requestLivePreview() {
        toggleLivePreview(true)
    }

    /**
     * Lets the nested lists of several rows share one view pool, so they can reuse card holders
     * between rows.
     */
    override fun setRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool) {
        recyclerView.setRecycledViewPool(recycledViewPool)
    }

    /**
     * Returns false only for CIRCLE and LANDSCAPE_BATTLE cards. Every other card type supports
     * preview.
     */
    override fun supportsLivePreview(): Boolean {
        return if (
            item.cardType != DiscoverCardType.CIRCLE &&
            item.cardType != DiscoverCardType.LANDSCAPE_BATTLE) {
            true
        } else {
            false
        }
    }
}
