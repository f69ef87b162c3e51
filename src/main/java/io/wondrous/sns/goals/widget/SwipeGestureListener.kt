/*
 * Turns flings into four direction callbacks and confirmed single taps into onClick, and
 * subclasses override only the hooks they need. onFling picks the axis with the longer travel,
 * then fires only when both distance and velocity on that axis exceed 100.
 */
package io.wondrous.sns.goals.widget

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

open class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {

    open fun onSwipeRight() {}

    open fun onSwipeLeft() {}

    open fun onSwipeUp() {}

    open fun onSwipeDown() {}

    open fun onClick() {}

    /**
     * Returning true claims the down event, so the detector can go on to report flings and taps.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Without a starting event there is no distance to measure, so nothing fires.
        if (e1 == null) return false

        val diffY = e2.y - e1.y
        val diffX = e2.x - e1.x
        // Ties go to the vertical axis: dx=150 and dy=150 checks diffY.
        if (abs(diffX) > abs(diffY)) {
            if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffX > 0) {
                    onSwipeRight()
                } else {
                    onSwipeLeft()
                }
            }
        } else {
            if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY > 0) {
                    onSwipeDown()
                } else {
                    onSwipeUp()
                }
            }
        }

        // Returns false even after a swipe fires, so the fling is never reported as consumed.
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        onClick()
        return true
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }

}
