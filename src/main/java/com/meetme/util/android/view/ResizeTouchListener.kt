/*
 * Lets the user resize a view by dragging a finger, and double-tapping restores its first size. A
 * down event records the touch point and the view's current size, each move sets layout params to
 * that size plus the drag offset, and up events are timed to spot a double tap. Size limits are
 * taken on the first touch and kept across gestures.
 */
package com.meetme.util.android.view

import android.view.MotionEvent
import android.view.View

class ResizeTouchListener : View.OnTouchListener {
    private var xDown = 0
    private var yDown = 0
    private var dx = 0
    private var dy = 0
    private var savedWidth = 0
    private var savedHeight = 0
    private var originalWidth = 0
    private var originalHeight = 0
    private var maxWidth = 0
    private var maxHeight = 0
    private var lastUpEventTime: Long = 0

    /**
     * Walks up through parents to the view whose id is android.R.id.content, so v is expected to
     * lie under that view.
     */
    private fun findContentView(view: View): View {
        return if (view.id == android.R.id.content) view else findContentView(view.parent as View)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()

        // sync to current
        if (originalWidth == 0 || originalHeight == 0) {
            originalWidth = v.measuredWidth
            originalHeight = v.measuredHeight
        }
        // A zero in either field means the limits were not taken yet, for example because the
        // content view was not measured.
        if (maxWidth == 0 || maxHeight == 0) {
            // measure content view, i.e. the ancestor with android.R.id.content
            val contentView = findContentView(v)
            maxWidth = contentView.measuredWidth
            maxHeight = contentView.measuredHeight
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                xDown = x
                yDown = y
                savedWidth = v.measuredWidth
                savedHeight = v.measuredHeight
                println("Action down x=$xDown y=$yDown")
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Offsets are measured from the down point: with savedWidth 200 and dx 50 the
                // width becomes 250, while dx -150 would give 50, which is raised to originalWidth
                // (say 100), and no width goes past the content view's width.
                dx = x - xDown
                dy = y - yDown

                // Constrain to maximum screen width/height
                // Constrain to minimum view size
                v.layoutParams.width = Math.max(
                    Math.min(savedWidth + dx, maxWidth),
                    originalWidth
                )
                v.layoutParams.height = Math.max(
                    Math.min(savedHeight + dy, maxHeight),
                    originalHeight
                )
                v.requestLayout()
                return true
            }

            MotionEvent.ACTION_UP -> {
                xDown = 0
                yDown = 0
                val newTime = System.currentTimeMillis()
                // An up within 250 ms of the previous up counts as a double tap, and clearing
                // lastUpEventTime stops a third quick tap from counting again.
                if (newTime - lastUpEventTime < 250) {
                    // Reset to match default
                    v.layoutParams.width = originalWidth
                    v.layoutParams.height = originalHeight
                    v.requestLayout()
                    lastUpEventTime = 0
                } else lastUpEventTime = newTime
                return true
            }
        }
        // Other actions, such as cancel, are not consumed and change no state.
        return false
    }
}
