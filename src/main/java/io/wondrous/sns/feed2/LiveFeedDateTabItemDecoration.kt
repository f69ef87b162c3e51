/*
 * Draws live feed decorations over the children of a list whose adapter may be wrapped in
 * `ConcatAdapter2`. It unwraps to the root adapter and draws only when that adapter is a
 * `LiveFeedAdapter`. Each child's position is shifted back by the wrapper's adapter count before
 * it is passed to the shared drawing method.
 */
package io.wondrous.sns.feed2

import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.ui.decorations.DrawDecorationStrategyFactory

import unnamed.ConcatAdapter2

class LiveFeedDateTabItemDecoration(factory: DrawDecorationStrategyFactory) :
    LiveFeedItemDecoration(factory) {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var adapter = parent.adapter
        val concatAdapter: ConcatAdapter2? = adapter as? ConcatAdapter2
        val rootAdapter = concatAdapter?.rootAdapter
        // When the adapter is not wrapped, it is used as it is.
        if (rootAdapter != null) {
            adapter = rootAdapter
        }
        if (adapter !is LiveFeedAdapter) {
            return
        }
        // child positions are shifted by the items placed before the root adapter
        val adaptersCount = concatAdapter?.adapterCount ?: 0
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val childAdapterPosition = parent.getChildAdapterPosition(child)
            var adapterPosition = -1
            if (childAdapterPosition != RecyclerView.NO_POSITION) {
                // With an adapter count of 2, child position 5 becomes 3, while position 1 becomes
                // -1 and is clamped below.
                adapterPosition = childAdapterPosition - adaptersCount
            }
            if (adapterPosition < 0) {
                // Children placed before the root adapter, and those without a position, all get
                // -1.
                adapterPosition = -1
            }
            drawDecorByAdapterPosition(adapterPosition, adapter, child, canvas)
        }
    }
}
