/*
 * Draws a frame and a label over each visible marquee tile after the RecyclerView has drawn its
 * children. Each child's adapter position is checked against the resolved adapter and filtered by
 * view type. The factory then builds a strategy from the current enabled decorations and that
 * item's metadata.
 */
package io.wondrous.sns.marquee

import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.ui.decorations.DrawDecorationStrategyFactory
import io.wondrous.sns.ui.decorations.EnabledItemDecorations

import sns.core.R

import unnamed.ConcatAdapter2

/**
 * @param dataProvider provides the item metadata for the strategy draw calls
 */
class MarqueeItemDecoration @JvmOverloads constructor(
        private val factory: DrawDecorationStrategyFactory,
        private var enabledDecorations: EnabledItemDecorations,
        private val dataProvider: ItemDataProvider,
        private val supportedTypes: Set<Int> = setOf(
                R.layout.sns_live_marquee_tile,
                R.layout.sns_nearby_marquee_tile
        )
) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // A ConcatAdapter2 is replaced by its rootAdapter for position and view-type lookups; with
        // no adapter set, nothing is drawn.
        val adapter = parent.adapter?.let {
            if (it is ConcatAdapter2) it.rootAdapter
            else it
        } ?: return

        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val itemPosition = parent.getChildAdapterPosition(child)

            // Skips unbound children (NO_POSITION) and positions past the resolved adapter's item
            // count, so getItemViewType is never asked for an out-of-range index.
            if (itemPosition == RecyclerView.NO_POSITION || itemPosition >= adapter.itemCount) continue

            val viewType = adapter.getItemViewType(itemPosition)
            if (!supportedTypes.contains(viewType)) continue

            // Items whose metadata is null get no decoration; the label is drawn after the frame
            // so it lands on top.
            dataProvider.provideMetadata(itemPosition)?.let { metadata ->
                factory.createMarqueeStrategy(enabledDecorations, metadata).run {
                    drawFrame(child, canvas)
                    drawLabel(child, canvas)
                }
            }
        }
    }

    /**
     * Nothing is invalidated here, so the new settings show up on the next draw pass.
     */
    fun updateDecorConfigs(enabledDecorations: EnabledItemDecorations) {
        this.enabledDecorations = enabledDecorations
    }
}
