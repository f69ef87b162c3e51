package com.meetme.util.android

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws section headers above the items of a vertical list: every item that [HeaderCallback.isHeader]
 * marks gets room for a header of [headerHeight] pixels above it, drawn from [headerLayout] with the
 * section title in its [textViewId] text view. When [sticky], the header of the section at the top
 * stays pinned to the top of the list and is pushed up by the next section's header.
 */
class HeaderItemDecoration(
    private val headerHeight: Int,
    private val sticky: Boolean,
    private val callback: HeaderCallback,
    @LayoutRes private val headerLayout: Int,
    @IdRes private val textViewId: Int,
) : RecyclerView.ItemDecoration() {

    interface HeaderCallback {
        fun isHeader(position: Int): Boolean

        fun getSectionHeader(position: Int): CharSequence
    }

    private var headerView: View? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && callback.isHeader(position)) {
            outRect.top = headerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val header = headerView ?: inflateHeader(parent).also { headerView = it }
        var previousTitle: CharSequence? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val title = callback.getSectionHeader(position)
            if (previousTitle == null || callback.isHeader(position)) {
                bind(header, parent, title)
                var top = child.top - headerHeight
                if (sticky && previousTitle == null) {
                    // Pinned header of the top section, pushed up by the next section's header.
                    top = maxOf(0, top)
                    val next = parent.getChildAt(i + 1)
                    if (next != null) {
                        val nextPosition = parent.getChildAdapterPosition(next)
                        if (nextPosition != RecyclerView.NO_POSITION && callback.isHeader(nextPosition)) {
                            top = minOf(top, next.top - 2 * headerHeight)
                        }
                    }
                } else if (!callback.isHeader(position)) {
                    previousTitle = title
                    continue
                }
                c.save()
                c.translate(parent.paddingLeft.toFloat(), top.toFloat())
                header.draw(c)
                c.restore()
            }
            previousTitle = title
        }
    }

    private fun inflateHeader(parent: RecyclerView): View =
        LayoutInflater.from(parent.context).inflate(headerLayout, parent, false)

    private fun bind(header: View, parent: RecyclerView, title: CharSequence) {
        header.findViewById<TextView>(textViewId)?.text = title
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        header.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY),
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }
}
