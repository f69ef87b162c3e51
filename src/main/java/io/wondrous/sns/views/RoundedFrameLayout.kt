/*
 * Rounds a FrameLayout by passing both its own drawing and its children's drawing through a
 * ViewDelegate built from a corner radius, and by forwarding size changes to that delegate. The
 * radius is read once from XML. setRadius and resetRadius can later swap in a new delegate.
 */
package io.wondrous.sns.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import io.wondrous.sns.views.delegates.ViewDelegate
import io.wondrous.sns.views.delegates.createRoundViewDelegate
import sns.common.ui.R

/**
 * A [FrameLayout] that clips its content to rounded corners.
 */
open class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var originalRadius = -1f
    private var clipDelegate: ViewDelegate

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundedFrameLayout)
        // A missing attribute gives -1, so -1f. For example, 8dp at density 2 gives 16, then 16f.
        val radius = a.getDimensionPixelSize(R.styleable.RoundedFrameLayout_cornerRadius, -1)
            .toFloat()
        a.recycle()

        // An explicit radius of 0 still gets a round delegate; only the -1 default selects
        // ViewDelegate.noop.
        clipDelegate = if (radius >= 0) {
            originalRadius = radius
            createRoundViewDelegate(radius)
        } else {
            ViewDelegate.noop
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The pre and post calls wrap only the children's drawing, while draw below wraps the
        // whole view, background included.
        clipDelegate.dispatchPreDraw(canvas)
        super.dispatchDraw(canvas)
        clipDelegate.dispatchPostDraw(canvas)
    }

    override fun draw(canvas: Canvas) {
        clipDelegate.preDraw(canvas)
        super.draw(canvas)
        clipDelegate.postDraw(canvas)
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipDelegate.onSizeChanged(w, h, oldw, oldh)
    }

    fun resetRadius() {
        // When no cornerRadius attribute was given, originalRadius is still -1f and that value is
        // passed on.
        setRadius(originalRadius)
    }

    fun setRadius(radius: Float) {
        // No invalidate call here, so the new radius only shows on the next draw.
        clipDelegate = createRoundViewDelegate(radius)
    }
}
