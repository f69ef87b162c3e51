/*
 * Draws frame and label decorations over the user and user-video cards of a LiveFeedAdapter.
 * onDrawOver walks the visible children, resolves each one to its adapter position and passes it
 * to drawDecorByAdapterPosition. That method filters by view type, item metadata and the adapter's
 * card style. It then builds a drawing strategy from the adapter's enabled-decoration flags and
 * the item's metadata.
 */
package io.wondrous.sns.feed2

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.data.model.feed.FeedCardDecorationStyle
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.UserFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import io.wondrous.sns.ui.decorations.DrawDecorationStrategyFactory
import io.wondrous.sns.ui.decorations.EnabledItemDecorations

/**
 * By default only the user and user-video view types are decorated; passing another set of view
 * types changes which cards are eligible.
 */
open class LiveFeedItemDecoration(
    private val factory: DrawDecorationStrategyFactory,
    private val supportedTypes: Set<Int> = setOf(LiveFeedAdapter.VIEW_TYPE_USER, LiveFeedAdapter.VIEW_TYPE_USER_VIDEO)
): RecyclerView.ItemDecoration() {

    protected fun drawDecorByAdapterPosition(adapterPosition: Int, dataAdapter: LiveFeedAdapter, child: View, canvas: Canvas) {
        // NO_POSITION comes back for children that are not bound to an adapter position. The item
        // count check skips positions past the end of the adapter's current data.
        if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= dataAdapter.itemCount) {
            return
        }
        val viewType = dataAdapter.getItemViewType(adapterPosition)
        if (viewType !in supportedTypes) return

        val adapterPositionData = dataAdapter.getItem(adapterPosition) ?: return
        // Items of any other class, or items whose metadata is null, get no decoration.
        val metadata = when (adapterPositionData) {
            is UserFeedItem -> adapterPositionData.metadata
            is UserVideoFeedItem -> adapterPositionData.metadata
            is DiscoverUserVideoFeedItem -> adapterPositionData.metadata
            else -> null
        } ?: return
        // Cards in the PILL style get neither a frame nor a label from this decoration.
        if (dataAdapter.feedCardDecorationStyle == FeedCardDecorationStyle.PILL) {
             return
        }
        val enabledItemDecorations = EnabledItemDecorations(
            isFriendListVisibleDecor = dataAdapter.isNextDateDecorationEnabled,
            isBlindDateVisibleDecor = dataAdapter.isBlindDateDecorationEnabled,
            isFeaturedDecor = dataAdapter.isFeaturedDecorationEnabled,
            isBattlesDecor = dataAdapter.isBattlesDecorationEnabled,
            isNextGuestDecor = dataAdapter.isNextGuestDecorationEnabled
        )
        val decorationStrategy = factory.createFeedStrategy(
            enabledItemDecorations,
            metadata
        )
        // The frame is drawn before the label, so the label is painted on top of it.
        decorationStrategy.drawFrame(child, canvas)
        decorationStrategy.drawLabel(child, canvas)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // Nothing is drawn when the RecyclerView's adapter is missing or is not a LiveFeedAdapter.
        val dataAdapter = parent.adapter as? LiveFeedAdapter ?: return
        for (i in 0 until parent.childCount) {
            val childView = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(childView)
            drawDecorByAdapterPosition(adapterPosition, dataAdapter, childView, canvas)
        }
    }
}
