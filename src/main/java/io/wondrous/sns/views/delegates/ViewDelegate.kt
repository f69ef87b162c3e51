/*
 * Defines optional size and draw hooks that a view can forward to. Every hook does nothing by
 * default, and noop is a shared instance that overrides none of them.
 */
package io.wondrous.sns.views.delegates

import android.graphics.Canvas

abstract class ViewDelegate {
    companion object {
        val noop = object : ViewDelegate() {}
    }

    open fun dispatchPostDraw(canvas: Canvas) {}

    open fun dispatchPreDraw(canvas: Canvas) {}

    open fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {}

    open fun postDraw(canvas: Canvas) {}

    open fun preDraw(canvas: Canvas) {}
}
