/*
 * Shows one discover category as a title row plus a nested grid of video cards, and passes
 * live-preview requests on to the first card of that grid. bind sends a DiscoverFeedMultiRowItem
 * to bindItem, which clears the old decorations, builds a new DiscoverItemAdapter with category
 * args taken from the first video's correlation data, and submits the item's video list. A null
 * item is left as it is, and any other item type throws. The grid starts with two columns, and
 * feedTheme changes the span count each time it is set. id and supportsLivePreview read the
 * lateinit item, so they work only after bindItem has run once.
 */
package io.wondrous.sns.feed2

import android.os.Bundle
import android.view.View
import android.widget.Space
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.model.VideoMetadata
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverLayoutType
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.feed2.discover.DiscoverCategoryArgs
import io.wondrous.sns.feed2.discover.LiveFeedDiscoverActivity
import io.wondrous.sns.feed2.model.DiscoverBattleUserVideoFeedItem
import io.wondrous.sns.feed2.model.DiscoverFeedMultiRowItem
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.livepreview.LivePreviewState
import io.wondrous.sns.livepreview.feed.LivePreviewFeedItem
import io.wondrous.sns.livepreview.feed.LivePreviewFeedItemDelegate
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.decorations.DrawDecorationStrategyFactory
import io.wondrous.sns.util.extensions.getContext

import java.util.Locale

import sns.core.R

class DiscoverLiveMultirowViewHolder(
    view: View,
    private val imageLoader: SnsImageLoader,
    private val tracker: SnsTracker,
    private val broadcastListener: LiveFeedViewHolder.Listener
) :
    LiveFeedViewHolder(view),
    NestedRecyclerViewViewHolder,
    LivePreviewFeedItem {

    /**
     * The cast holds because init always installs a GridLayoutManager; a null theme falls back to
     * 2 columns. Setting a theme does not redo the decorations, which are rebuilt only on the next
     * bind.
     */
    var feedTheme: LiveFeedThemeHelper? = null
        set(value) {
            field = value
            (recyclerView.layoutManager as GridLayoutManager).spanCount = value?.columnSpan ?: 2
        }

    /**
     * Replaced on every bindItem; reading id or supportsLivePreview before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: DiscoverFeedMultiRowItem
    /**
     * addLivePreview and bindLivePreview pass their arguments straight to this delegate.
     */
    private val livePreviewDelegate = LivePreviewFeedItemDelegate()

    private val topSpace: Space = view.findViewById(R.id.discover_top_space)
    private val categoryView: TextView = view.findViewById(R.id.category_name)
    private val viewAllHeaderView: TextView = view.findViewById(R.id.view_all_header)
    private val recyclerView: RecyclerView = view.findViewById(R.id.discover_items)
    private val viewAllClickTarget: View = view.findViewById(R.id.view_all_click_target)

    /**
     * Shared by the adapter and the header click target, so both ways into a category record the
     * same tracking event before the activity starts.
     */
    private val discoverLiveFeedListener: DiscoverLiveFeedListener = object : DiscoverLiveFeedListener {
        override fun onViewAllClicked(args: DiscoverCategoryArgs, tracker: SnsTracker) {
            trackViewAllClickEvent(args, tracker)
            LiveFeedDiscoverActivity.start(
                context = getContext(),
                args = args
            )
        }
    }

    init {
        // Two columns matches the feedTheme fallback. The prefetch count lets up to 8 cards be
        // prepared when the outer list prefetches this row.
        recyclerView.layoutManager = GridLayoutManager(itemView.context, 2).apply {
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 8
        }
    }

    private fun bindItem(
        item: DiscoverFeedMultiRowItem,
        config: LiveFeedViewHolderConfig,
        position: Int
    ) {
        this.item = item

        categoryView.isVisible = item.showTitle
        categoryView.text = item.title

        // The first row gets no top gap; every later row is pushed down by the spacer.
        topSpace.isVisible = position != 0
        // Recycled holders keep their decorations, so without this call each rebind would stack
        // another set of offsets.
        recyclerView.removeDecorations()

        // Added only when a theme exists. The internal margin comes from a dimension, the outer
        // margin from the theme's column spacing, and false turns off the vertical offsets.
        feedTheme?.let {
            recyclerView.addItemDecoration(
                DiscoverMarqueeItemDecoration(
                    getContext().resources.getDimensionPixelSize(R.dimen.sns_discover_category_feed_internal_margin),
                    it.columnSpacing,
                    it.columnSpan,
                    false
                )
            )
        }
        val decorationPainter = DrawDecorationStrategyFactory(itemView.context)
        recyclerView.addItemDecoration(DiscoverLiveFeedDecoration(decorationPainter, config))

        // first() throws NoSuchElementException on an empty video list. For a battle item, the
        // left video's metadata supplies the correlation.
        val correlationInfo = createCorrelationInfo(
            when (val firstItem = item.videoItems.first()) {
                is DiscoverBattleUserVideoFeedItem -> firstItem.battleUserVideoFeedItem.battleLeftVideoItem.metadata
                is DiscoverUserVideoFeedItem -> firstItem.metadata
            }
        )
        // A new adapter is built on every bind. Its category args match those of the header click
        // below, so the last card and the header open the same screen.
        val itemAdapter = DiscoverItemAdapter(
            config = config,
            cardType = item.cardType,
            imageLoader = imageLoader,
            tracker = tracker,
            listener = broadcastListener,
            discoverLiveFeedListener = discoverLiveFeedListener,
            discoverCategoryArgs = DiscoverCategoryArgs(
                source = item.source,
                title = item.title,
                correlationInfo = correlationInfo,
                fullscreenCardType = item.fullscreenCardType
            ),
            viewAllLastCardVisible = item.viewAllVisibility.cardVisible
        ).also {
            it.forceCardWidth = false
        }
        // The listener rebuilds the args from the item captured in this bind, so a recycled holder
        // opens its newest category.
        viewAllClickTarget.setOnClickListener {
            discoverLiveFeedListener.onViewAllClicked(
                DiscoverCategoryArgs(
                    source = item.source,
                    title = item.title,
                    correlationInfo = correlationInfo,
                    fullscreenCardType = item.fullscreenCardType
                ),
                tracker
            )
        }
        recyclerView.adapter = itemAdapter
        // The nested grid does not take part in nested scrolling with its parent.
        recyclerView.disableNestedScrolling()

        itemAdapter.submitList(item.videoItems)

        // The header and the adapter's last "view all" card are toggled separately, both from
        // viewAllVisibility.
        viewAllHeaderView.isVisible = item.viewAllVisibility.headerVisible
    }

    private fun createCorrelationInfo(metadata: VideoMetadata): SnsEventCorrelationInfo {
        return SnsEventCorrelationInfo(metadata.correlationId, metadata.correlationSource)
    }

    private fun RecyclerView.disableNestedScrolling() {
        if (ViewCompat.isNestedScrollingEnabled(this)) {
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
    }

    /**
     * The count is read once because itemDecorationCount drops after each removal. With 3
     * decorations, index 0 is removed three times and the list ends empty.
     */
    private fun RecyclerView.removeDecorations() {
        var i = 0
        val size = this.itemDecorationCount
        while (i < size) {
            this.removeItemDecorationAt(0)
            i++
        }
    }

    /**
     * Only the card at adapter position 0 is toggled. If that card is not laid out (null) or does
     * not support previews, nothing happens.
     */
    private fun toggleLivePreview(enable: Boolean) {
        recyclerView.findViewHolderForAdapterPosition(0)?.let {
            if (it is LivePreviewFeedItem) {
                if (enable) {
                    it.requestLivePreview()
                } else {
                    it.removeLivePreview()
                }
            }
        }
    }

    /**
     * Logs the move from the multi-row discover screen to the category feed named by args.source.
     * The layout types are lowercased with Locale.ROOT, so MULTI_ROW gives "multi_row" on every
     * device locale.
     */
    private fun trackViewAllClickEvent(args: DiscoverCategoryArgs, tracker: SnsTracker) {
        tracker.track(
            TrackingEvent.SCREEN_VIEW_TRANSITION,
            Bundle().apply {
                putString("screen_view_name_current", args.source)
                putString(
                    "screen_view_type_current",
                    DiscoverLayoutType.FEED.toString().lowercase(Locale.ROOT)
                )
                putString(
                    "screen_view_transition_type",
                    "click"
                )
                putString(
                    "screen_view_transition_source",
                    "view_all"
                )
                putString("screen_view_name_previous", "discover")
                putString(
                    "screen_view_type_previous",
                    DiscoverLayoutType.MULTI_ROW.toString().lowercase(Locale.ROOT)
                )
                putParcelable("correlation", args.correlationInfo)
            }
        )
    }

    /**
     * Any item type other than these two is a programming error and throws.
     */
    override fun bind(item: LiveFeedItem?, position: Int, config: LiveFeedViewHolderConfig) {
        when (item) {
            is DiscoverFeedMultiRowItem -> bindItem(item, config, position)
            null -> bindPlaceHolder()
            else -> throw IllegalStateException("Unsupported item = $item")
        }
    }

    /**
     * The category source serves as the preview id; this needs a bound item.
     */
    override val id: String
        get() = item.source

    private fun bindPlaceHolder() {
        // no-op
    }

    /**
     * A pool shared across rows lets card views be reused between categories.
     */
    override fun setRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool) {
        recyclerView.setRecycledViewPool(recycledViewPool)
    }

    override val nestedRecyclerView: RecyclerView
        get() = recyclerView

    override val layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView.layoutManager

    /**
     * Circle and landscape-battle categories never start a preview; every other card type does.
     */
    override fun supportsLivePreview(): Boolean = item.cardType !in listOf(
        DiscoverCardType.CIRCLE,
        DiscoverCardType.LANDSCAPE_BATTLE
    )

    override fun requestLivePreview() {
        toggleLivePreview(true)
    }

    override fun removeLivePreview() {
        toggleLivePreview(false)
    }

    override fun addLivePreview(
        view: View,
        position: Int,
        @TmgUserId userId: String,
        detailedSourceInfo: SnsEventLiveViewBroadcastBody.DetailedSourceInfo?,
        previewMaxDuration: Long,
        livePreviewType: String,
        onPreviewStateChanged: ((LivePreviewState) -> Unit)?
    ) {
        livePreviewDelegate.addLivePreview(view, position, userId, detailedSourceInfo, previewMaxDuration, livePreviewType, onPreviewStateChanged)
    }

    override fun bindLivePreview(
        view: View,
        isLivePreviewEnabled: Boolean,
        position: Int,
        @TmgUserId userId: String?,
        detailedSourceInfo: SnsEventLiveViewBroadcastBody.DetailedSourceInfo?,
        previewMaxDuration: Long,
        livePreviewType: String,
        onPreviewStateChanged: ((LivePreviewState) -> Unit)?
    ) {
        livePreviewDelegate.bindLivePreview(view, isLivePreviewEnabled, position, userId, detailedSourceInfo, previewMaxDuration, livePreviewType, onPreviewStateChanged)
    }
}
