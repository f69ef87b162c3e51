/*
 * Adds spacing around each RecyclerView item. Optional dimension resource ids are turned into
 * pixel sizes for each item, and a strategy object decides how much of each margin applies on each
 * side, based on orientation, adapter position and item count.
 */
package io.wondrous.sns.feed2

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.Px
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(
    @DimenRes private val leftMargin: Int? = null,
    @DimenRes private val topMargin: Int? = null,
    @DimenRes private val rightMargin: Int? = null,
    @DimenRes private val bottomMargin: Int? = null,
    private val strategy: SpaceItemDecorationStrategy = SpaceItemDecorationStrategy()
) : RecyclerView.ItemDecoration() {

    @Px
    private fun toPixels(@DimenRes dimen: Int, resources: Resources) = resources.getDimensionPixelSize(dimen)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The cast means this decoration works only with a LinearLayoutManager. Any other layout
        // manager throws ClassCastException here.
        val isHorizontal = (parent.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.HORIZONTAL
        val numItems = state.itemCount
        // This can be RecyclerView.NO_POSITION (-1) for a view that is being removed, and it is
        // passed to the strategy unchanged.
        val position = parent.getChildAdapterPosition(view)

        // A null resource id gives a base margin of 0 px before the strategy adjusts it.
        outRect.left =
            strategy.getLeftMargin(isHorizontal, position, leftMargin?.let { toPixels(it, parent.context.resources) } ?: 0)
        outRect.right =
            strategy.getRightMargin(isHorizontal, numItems, position, rightMargin?.let { toPixels(it, parent.context.resources) } ?: 0)
        outRect.top =
            strategy.getTopMargin(isHorizontal, position, topMargin?.let { toPixels(it, parent.context.resources) } ?: 0)
        outRect.bottom =
            strategy.getBottomMargin(isHorizontal, numItems, position, bottomMargin?.let { toPixels(it, parent.context.resources) } ?: 0)
    }
}
