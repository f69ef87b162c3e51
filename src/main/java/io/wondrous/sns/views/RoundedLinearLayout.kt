/*
 * Rounds a LinearLayout in the same way: a ViewDelegate built from the XML corner radius wraps the
 * view's drawing and its children's drawing, and it is told of every size change. A
 * dropHardwareBuffer attribute can switch off overlapping rendering. The delegate is fixed at
 * construction and cannot be replaced.
 */
package io.wondrous.sns.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import io.wondrous.sns.views.delegates.ViewDelegate
import io.wondrous.sns.views.delegates.createRoundViewDelegate
import sns.common.ui.R

/**
 * A [LinearLayout] that clips its content to rounded corners.
 */
class RoundedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val clipDelegate: ViewDelegate
    private val dropHardwareBuffer: Boolean

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundedLinearLayout)
        // A missing radius gives -1, which selects the noop delegate instead of a round one.
        val radius = a.getDimensionPixelSize(R.styleable.RoundedFrameLayout_cornerRadius, -1)
            .toFloat()
        // Defaults to false, which leaves hasOverlappingRendering to the superclass.
        dropHardwareBuffer = a.getBoolean(R.styleable.RoundedLinearLayout_dropHardwareBuffer, false)
        a.recycle()
        clipDelegate = if (radius >= 0) {
            createRoundViewDelegate(radius)
        } else {
            ViewDelegate.noop
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        clipDelegate.dispatchPreDraw(canvas)
        super.dispatchDraw(canvas)
        clipDelegate.dispatchPostDraw(canvas)
    }

    override fun draw(canvas: Canvas) {
        clipDelegate.preDraw(canvas)
        super.draw(canvas)
        clipDelegate.postDraw(canvas)
    }

    /**
     * Returning false lets Android apply alpha directly to each drawing operation instead of
     * through an offscreen buffer; a true flag forces that result.
     */
    override fun hasOverlappingRendering(): Boolean =
        !dropHardwareBuffer && super.hasOverlappingRendering()

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipDelegate.onSizeChanged(w, h, oldw, oldh)
    }
}
