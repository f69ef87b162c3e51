package io.wondrous.sns.broadcast.end.viewer.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.GridItemDecoration

class BroadcastEndViewerItemDecoration(
    spacing: Int,
    numColumns: Int
) : GridItemDecoration(spacing, numColumns) {

    /**
     * Computes the offsets directly instead of using the parent's, spreading the horizontal space
     * over half of the configured columns and doubling the vertical space below each item.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // numberOfColumns must be at least 2; with fewer, columns is 0 and the modulo below throws
        // ArithmeticException.
        val columns = numberOfColumns / 2
        val column = parent.getChildAdapterPosition(view) % columns // item column

        // Example: horizontalSpace 12 with columns 3 gives column 1 a left of 12 - 12/3 = 8 and a
        // right of 2*12/3 = 8.
        outRect.left = horizontalSpace - column * horizontalSpace / columns
        outRect.right = (column + 1) * horizontalSpace / columns
        outRect.bottom = verticalSpace * 2
    }
}
