/*
 * Gives every child an equal share of the row's inner width. It rewrites the width of every layout
 * params it creates, and rejects existing params of another width so that they are created again.
 */
package io.wondrous.sns.ui.adapters

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal row whose items share the row's width equally (until the row is measured, they keep their own).
 */
class SpanningLinearLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams = span(super.generateDefaultLayoutParams())

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams = span(super.generateLayoutParams(lp))

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams = span(super.generateLayoutParams(c, attrs))

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean =
        super.checkLayoutParams(lp) && (spanWidth() <= 0 || lp.width == spanWidth())

    /**
     * Integer division drops the remainder: 1000 pixels of inner width over 3 items gives 333
     * each, and 1 pixel stays unused. With no items, or before measuring, the result is 0 or less.
     */
    private fun spanWidth(): Int = if (itemCount == 0) 0 else (width - paddingLeft - paddingRight) / itemCount

    private fun span(lp: RecyclerView.LayoutParams) = lp.apply { spanWidth().takeIf { it > 0 }?.let { width = it } }
}
