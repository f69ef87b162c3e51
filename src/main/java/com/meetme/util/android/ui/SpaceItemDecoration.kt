/*
 * Spaces RecyclerView items so that gaps between neighbours are shared: along the orientation each
 * side gets half its value, except the first item's leading side and the last item's trailing
 * side, which get the full value. Across the orientation the full values apply. start maps to left
 * and end to right.
 */
package com.meetme.util.android.ui

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

open class SpaceItemDecoration(
        var start: Int,
        var end: Int,
        var top: Int,
        var bottom: Int,
        var orientation: Int
) : RecyclerView.ItemDecoration() {
    constructor(space: Int, orientation: Int) : this(space, space, space, space, orientation)

    var flushToSide = false
    var flushToTop = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Needs both a layout manager and an adapter attached, or the !! throws.
        val itemPosition = parent.layoutManager!!.getPosition(view)
        val isLastItem = parent.adapter!!.itemCount == itemPosition + 1
        val flushTop = flushToTop && itemPosition == 0
        val flushSide = flushToSide && itemPosition == 0
        when (orientation) {
            LinearLayout.VERTICAL -> {
                // With top and bottom 16, two neighbours give 8 + 8 = 16 between them, and the
                // last item gets 16 below.
                outRect.bottom = if (isLastItem) bottom else bottom / 2
                outRect.top = if (flushTop) 0 else if (itemPosition == 0) top else top / 2

                outRect.left = start
                outRect.right = end
            }
            LinearLayout.HORIZONTAL -> {
                outRect.bottom = bottom
                outRect.top = top
                outRect.right = if (isLastItem) end else end / 2
                outRect.left = if (flushSide) 0 else if (itemPosition == 0) start else start / 2
            }
            else -> {
                // Any other orientation value gives no offsets at all.
                outRect.set(0, 0, 0, 0)
            }
        }
    }
}
