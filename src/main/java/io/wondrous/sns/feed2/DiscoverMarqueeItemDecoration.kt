/*
 * Sets grid offsets so the first column gets the outer margin on its left and every other column
 * gets it on its right, with half the internal gap on the side facing the neighbour. An item that
 * spans the whole row gets zero left and right offsets, and its top and bottom are not set. Top
 * and bottom get half the internal gap only when applyDefaultVerticalSpacing is true.
 */
package io.wondrous.sns.feed2

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import unnamed.GridSpacingItemDecoration

class DiscoverMarqueeItemDecoration(
    private val internalSpacing: Int,
    private val externalSpacing: Int,
    numColumns: Int,
    private val applyDefaultVerticalSpacing: Boolean = true
) : GridSpacingItemDecoration(internalSpacing, numColumns) {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = (parent.layoutManager as GridLayoutManager)
        val position = layoutManager.getPosition(view)
        val lookup = layoutManager.spanSizeLookup
        // With internal 16, external 24 and two columns, span index 0 gets left 24 and right 8,
        // and index 1 gets left 8 and right 24. Any index other than 0 takes the right-edge
        // branch.
        if (lookup.getSpanSize(position) == layoutManager.spanCount) {
            outRect.left = 0
            outRect.right = 0
        } else {
            val index = lookup.getSpanIndex(position, layoutManager.spanCount)
            if (index == 0) {
                outRect.left = externalSpacing
                outRect.right = internalSpacing / 2
            } else {
                outRect.left = internalSpacing / 2
                outRect.right = externalSpacing
            }

            if (applyDefaultVerticalSpacing) {
                outRect.top = internalSpacing / 2
                outRect.bottom = internalSpacing / 2
            }
        }
    }
}
