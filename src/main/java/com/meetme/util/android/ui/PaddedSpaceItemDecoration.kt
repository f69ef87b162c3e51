/*
 * Adds padding before the first item and after the last item, along the list's orientation, on top
 * of SpaceItemDecoration's per-item spacing. The padding replaces the inherited offset on that
 * outer edge only.
 */
package com.meetme.util.android.ui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration with both [SpaceItemDecoration] and leading/trailing padding
 */
class PaddedSpaceItemDecoration(
    start: Int,
    end: Int,
    top: Int,
    bottom: Int,
    orientation: Int,
    private val paddingStart: Int,
    private val paddingEnd: Int
) : SpaceItemDecoration(start, end, top, bottom, orientation) {
    /**
     * Uses one space on all four sides and the same padding at both ends.
     */
    constructor(
        space: Int,
        orientation: Int,
        padding: Int
    ) : this(space, space, space, space, orientation, padding, padding)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Both a layout manager and an adapter must be set, or the !! throws; for 10 items, the
        // last item is position 9, and a single item gets both paddings.
        val position = parent.layoutManager!!.getPosition(view)
        val isLast = parent.adapter!!.itemCount == position + 1

        when (orientation) {
            // Horizontal padding writes to left and right whatever the layout direction; any
            // orientation value other than these two keeps the inherited offsets.
            RecyclerView.HORIZONTAL -> {
                if (position == 0) {
                    outRect.left = paddingStart
                }

                if (isLast) {
                    outRect.right = paddingEnd
                }
            }
            RecyclerView.VERTICAL -> {
                if (position == 0) {
                    outRect.top = paddingStart
                }

                if (isLast) {
                    outRect.bottom = paddingEnd
                }
            }
        }
    }

}
