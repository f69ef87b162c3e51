/*
 * Gives each item the same left and right inset, computed as a fraction of the RecyclerView's
 * current width; for example, width 1000 at 0.05 gives 50 px on each side and 100 px between
 * neighbors.
 */
package com.meetme.util.android.ui

import android.graphics.Rect
import android.view.View

import androidx.annotation.FloatRange
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ItemDecoration] applying horizontal spacing between neighboring items.
 */
class HorizontalMarginItemDecoration(
    @FloatRange(from = 0.0, to = 1.0) private val horizontalMarginPercent: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val horizontalMargin = (parent.width * horizontalMarginPercent).toInt()
        outRect.left = horizontalMargin
        outRect.right = horizontalMargin
    }
}
