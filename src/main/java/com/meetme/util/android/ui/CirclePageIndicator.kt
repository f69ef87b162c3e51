/*
 * Binds a row or column of dots to a ViewPager. setViewPager subscribes this view to the pager and
 * resets the position. After that, the pager's scroll and select callbacks are the only code that
 * moves currentPage and pageOffset, and each redraws the view. onDraw puts every dot one step
 * apart from the padded start, then draws the filled dot at the current position, which can be
 * fractional. The dot count is read from the pager's adapter each time the view is measured or
 * drawn.
 */
package com.meetme.util.android.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import sns.common.ui.R

/**
 * A row (or column) of dots, one per page of a [ViewPager], with the current page's dot filled.
 * Styled by the CirclePageIndicator attributes: radius, itemPadding, pageColor, fillColor,
 * strokeColor, strokeWidth, centered, snap (the filled dot jumps instead of following the scroll)
 * and orientation.
 */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.snsCirclePageIndicatorStyle,
) : View(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    /**
     * pagePaint and strokePaint draw every dot's body and outline. fillPaint draws only the single
     * current-page dot on top of them.
     */
    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private val radius: Float
    private val itemPadding: Float
    private val centered: Boolean
    private val snap: Boolean
    private val orientation: Int

    private var viewPager: ViewPager? = null
    private var currentPage = 0
    private var pageOffset = 0f

    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyleAttr, 0)
        try {
            // The default radius is 3dp, and itemPadding defaults to the radius. With density 2
            // that gives a radius of 6px, a gap of 6px and a step of 18px.
            radius = a.getDimension(R.styleable.CirclePageIndicator_radius, 3 * density)
            itemPadding = a.getDimension(R.styleable.CirclePageIndicator_itemPadding, radius)
            centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, true)
            snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, false)
            // Any orientation value other than HORIZONTAL lays the dots out vertically.
            orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, LinearLayout.HORIZONTAL)
            // The default pageColor of 0 is fully transparent, so onDraw skips the body of the
            // unselected dots and draws only their outlines.
            pagePaint.color = a.getColor(R.styleable.CirclePageIndicator_pageColor, 0)
            strokePaint.color = a.getColor(R.styleable.CirclePageIndicator_strokeColor, 0xFFDDDDDD.toInt())
            strokePaint.strokeWidth = a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, density)
            fillPaint.color = a.getColor(R.styleable.CirclePageIndicator_fillColor, 0xFFFFFFFF.toInt())
            a.getDrawable(R.styleable.CirclePageIndicator_android_background)?.let { background = it }
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            a.recycle()
        }
    }

    fun setViewPager(pager: ViewPager) {
        // The view detaches from the previous pager first, so that pager stops driving the dots.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        currentPage = pager.currentItem
        pageOffset = 0f
        // A new pager can have a different page count, and so a different measured length.
        requestLayout()
        invalidate()
    }

    /**
     * This is 0 when no pager or adapter is set, and then the view measures zero length and draws
     * nothing.
     */
    private val count: Int get() = viewPager?.adapter?.count ?: 0

    private val step: Float get() = 2 * radius + itemPadding

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: count 3, radius 6, itemPadding 6 and stroke 2 give a length of 36 + 12 + 4 =
        // 52px and a thickness of 12 + 4 = 16px.
        val length = if (count > 0) (count * 2 * radius + (count - 1) * itemPadding + 2 * strokePaint.strokeWidth) else 0f
        val thickness = 2 * radius + 2 * strokePaint.strokeWidth
        val (w, h) = if (orientation == LinearLayout.HORIZONTAL) length to thickness else thickness to length
        setMeasuredDimension(
            resolveSize((w + paddingLeft + paddingRight).toInt(), widthMeasureSpec),
            resolveSize((h + paddingTop + paddingBottom).toInt(), heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = count
        if (count == 0) return
        val horizontal = orientation == LinearLayout.HORIZONTAL
        val (startPad, endPad, crossStart) =
            if (horizontal) Triple(paddingLeft, paddingRight, paddingTop) else Triple(paddingTop, paddingBottom, paddingLeft)
        val available = (if (horizontal) width else height) - startPad - endPad
        val length = count * 2 * radius + (count - 1) * itemPadding
        // The first centre sits the padding, the radius and the stroke width in from the edge.
        // When centered, half of the spare space is added. Example: with available 100 and length
        // 48, start = padding + 6 + 2 + 26.
        val start = startPad + radius + strokePaint.strokeWidth + if (centered) (available - length) / 2f else 0f
        val cross = crossStart + radius + strokePaint.strokeWidth

        for (i in 0 until count) {
            val main = start + i * step
            val (x, y) = if (horizontal) main to cross else cross to main
            if (pagePaint.alpha > 0) canvas.drawCircle(x, y, radius, pagePaint)
            if (strokePaint.strokeWidth > 0) canvas.drawCircle(x, y, radius, strokePaint)
        }
        // Without snap the filled dot slides between dots. Page 1 with offset 0.5 puts it 1.5
        // steps from start.
        val position = if (snap) currentPage.toFloat() else currentPage + pageOffset
        val main = start + position * step
        val (x, y) = if (horizontal) main to cross else cross to main
        canvas.drawCircle(x, y, radius, fillPaint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // In snap mode only onPageSelected moves currentPage, so the filled dot jumps instead of
        // following the drag.
        if (!snap) currentPage = position
        pageOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        // Without snap, a selection made mid-scroll is ignored, because onPageScrolled already
        // keeps currentPage in step.
        if (snap || pageOffset == 0f) {
            currentPage = position
            invalidate()
        }
    }

    override fun onPageScrollStateChanged(state: Int) = Unit
}
