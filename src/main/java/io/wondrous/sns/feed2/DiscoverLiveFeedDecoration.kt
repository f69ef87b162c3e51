/*
 * Paints frames and labels over discover cards after the RecyclerView has drawn its children.
 * onDrawOver walks the attached child views and resolves each to an adapter position. For
 * positions whose layout is in supportedTypes and whose item is a user video, it asks the strategy
 * factory for a strategy built from the config's enabled decorations and the item's metadata. It
 * draws only when the list's adapter is a DiscoverItemAdapter, because it relies on that adapter's
 * view types and items.
 */
package io.wondrous.sns.feed2

import android.graphics.Canvas
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.data.model.feed.FeedCardDecorationStyle
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.ui.decorations.DrawDecorationStrategyFactory
import io.wondrous.sns.ui.decorations.EnabledItemDecorations

import sns.core.R

class DiscoverLiveFeedDecoration (
    private val drawDecorationStrategyFactory: DrawDecorationStrategyFactory,
    private val config: LiveFeedViewHolderConfig,
    private val supportedTypes: Set<Int> = setOf(
        R.layout.sns_live_feed_item_discover_medium_square,
        R.layout.sns_live_feed_item,
        R.layout.sns_live_feed_item_discover_medium_portrait,
        R.layout.sns_live_feed_item_discover_large_portrait)
) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // With the pill style, nothing is drawn here at all.
        if (config.feedCardDecorationStyle == FeedCardDecorationStyle.PILL) {
            return
        }
        val itemAdapter = parent.adapter
        if (itemAdapter is DiscoverItemAdapter) {
            for (index in 0 until parent.childCount) {
                val child = parent.getChildAt(index)
                val adapterPosition = parent.getChildAdapterPosition(child)
                drawDecorByAdapterPosition(adapterPosition, itemAdapter, child, canvas)
            }
        }
    }

    private fun drawDecorByAdapterPosition(adapterPosition: Int, itemAdapter: DiscoverItemAdapter, child: View, canvas: Canvas) {
        // NO_POSITION covers children with no current adapter position. The view-all slot passes
        // the count check, but its layout is not a supported type, so getItem is never called for
        // it.
        if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < itemAdapter.itemCount) {
            val itemViewType = itemAdapter.getItemViewType(adapterPosition)
            if (itemViewType in supportedTypes) {
                val item = itemAdapter.getItem(adapterPosition)
                if (item is DiscoverUserVideoFeedItem) {
                    val metadata = item.metadata
                    // Built for each child on every draw from the current config flags.
                    val decorations = EnabledItemDecorations(
                        config.isNextDateDecorationEnabled,
                        config.isBlindDateDecorationEnabled,
                        config.isFeaturedDecorationEnabled,
                        config.isVsIconEnabled,
                        config.isNextGuestDecorationEnabled,
                        )

                    drawDecorationStrategyFactory.createFeedStrategy(decorations, metadata)
                        .apply {
                            // The frame is drawn first, so the label is painted over it.
                            drawFrame(child, canvas)
                            drawLabel(child, canvas)
                        }
                }
            }
        }
    }
}
