package com.meetme.util.android.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one dot per item of a horizontal list whose items are whole pages, centred at the bottom,
 * the dot of the page on screen in [activeColor]. The list gets [paddingBottom] plus the dots'
 * height of room below its items.
 */
class PageIndicatorDecoration(
    @ColorInt private val inactiveColor: Int,
    @ColorInt private val activeColor: Int,
    private val radius: Float,
    private val paddingBetween: Float,
    private val paddingBottom: Float,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = (2 * radius + paddingBottom).toInt()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        if (count <= 1) return
        val totalWidth = count * 2 * radius + (count - 1) * paddingBetween
        var x = (parent.width - totalWidth) / 2f + radius
        val y = parent.height - paddingBottom - radius
        val active = (parent.layoutManager as? LinearLayoutManager)
            ?.findFirstCompletelyVisibleItemPosition()
            ?.takeIf { it != RecyclerView.NO_POSITION }
            ?: (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            ?: RecyclerView.NO_POSITION
        for (i in 0 until count) {
            paint.color = if (i == active) activeColor else inactiveColor
            c.drawCircle(x, y, radius, paint)
            x += 2 * radius + paddingBetween
        }
    }
}
