/*
 * Sets the spacing around each grid cell. The horizontal space is split by column index, so every
 * cell gives up the same total width, and the constructor flags decide whether the outer side
 * edges and the first row get spacing. The parent's offsets are replaced entirely, and if the list
 * has no layout manager, outRect is left unchanged.
 */
package io.wondrous.sns.feed2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.GridItemDecoration

open class LiveGridDecoration(
    spacing: Int,
    numColumns: Int,
    internal var flushToTop: Boolean = false,
    internal var flushToSide: Boolean = true
) : GridItemDecoration(spacing, numColumns) {

    override fun flushToSide(): Boolean = flushToSide

    override fun flushToTop(): Boolean = flushToTop

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager ?: return

        val viewPosition = layoutManager.getPosition(view)
        val column = viewPosition % numberOfColumns
        val horizontalSpace = horizontalSpace
        val verticalSpace = verticalSpace

        // For example, with a horizontal space of 12 and 3 columns, column 0 gets left 0 and right
        // 8, column 1 gets 4 and 4, and column 2 gets 8 and 0, so each cell loses 8.
        outRect.left = horizontalSpace * column / numberOfColumns
        // A zero left edge only comes from the first column or from no spacing at all, and with
        // flushToSide false it becomes the full space.
        if (outRect.left <= 0 && !flushToSide()) {
            outRect.left = horizontalSpace
        }
        outRect.right =
            horizontalSpace - horizontalSpace * (column + 1) / numberOfColumns
        if (outRect.right <= 0 && !flushToSide()) {
            outRect.right = horizontalSpace
        }

        if (flushToTop()) {
            // Positions below the column count form the first row, which gets no top space when
            // flushToTop is set.
            if (viewPosition < numberOfColumns) {
                outRect.top = 0
            } else {
                outRect.top = verticalSpace
            }
        } else {
            outRect.top = verticalSpace
        }
    }
}
