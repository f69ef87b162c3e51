/*
 * Clips a view's drawing to a rounded rectangle built from its size. Both the dispatch hooks and
 * the plain draw hooks save and clip before drawing and restore after, so each pre hook needs its
 * post hook.
 */
package io.wondrous.sns.views.delegates

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import kotlin.math.min

class RoundClipDelegate(
    private var radius: Float = 0f
) : ViewDelegate() {

    private val path = Path()
    private val rect = RectF()

    override fun dispatchPostDraw(canvas: Canvas) {
        canvas.restore()
    }

    override fun dispatchPreDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(path)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val maxRadius = h / 2f
        // A radius of 0 becomes half the height, and that value is then kept. For example, h=40
        // gives 20, while a radius of 50 is clamped to 20.
        if (radius == 0f) {
            radius = maxRadius
        }
        val corner = min(radius, maxRadius)
        path.reset()
        rect.set(0f, 0f, w.toFloat(), h.toFloat())
        path.addRoundRect(rect, corner, corner, Path.Direction.CW)
        path.close()
    }

    override fun postDraw(canvas: Canvas) {
        canvas.restore()
    }

    override fun preDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(path)
    }
}
