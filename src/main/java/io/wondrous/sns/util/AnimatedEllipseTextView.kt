/*
 * Shows a fixed leading text followed by a cycling run of dot strings, redrawn every 500 ms on a
 * Handler bound to the creating thread's looper. setPrecedingText stores the base text and
 * animateEllipse starts the loop. Attaching to a window restarts the loop once it has been
 * started, and detaching stops it.
 */
package io.wondrous.sns.util

import android.content.Context
import android.os.Handler
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import sns.common.ui.R

class AnimatedEllipseTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private var index = 0
    private var text = ""
    private var message = ""
    private val delay: Long = 500
    private val animationHandler: Handler = Handler()
    private var ellipseDot: String = ""
    private var animating = false

    private val ellipseAnimator = object : Runnable {
        override fun run() {
            message = text
            // The first index is skipped, so the number of dots is index minus one. Starting from
            // index 1, the frames show 0, 1, 2 and 3 dots; index then wraps to 0, which also shows
            // 0 dots, giving a five-frame cycle.
            for (i in 0 until index) {
                if(i > 0) {
                    message += ellipseDot
                }
            }
            setText(message)
            index++
            if (index > 4) {
                index = 0
            }
            animationHandler.postDelayed(this, delay)
        }
    }

    /**
     * Pending frames are removed before posting, so repeated calls restart the cycle instead of
     * stacking loops.
     */
    fun animateEllipse() {
        index = 1
        animating = true
        animationHandler.removeCallbacks(ellipseAnimator)
        animationHandler.postDelayed(ellipseAnimator, delay)
    }

    fun setPrecedingText(text: String) {
        setText(text)
        this.text = text
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animating) {
            animationHandler.removeCallbacks(ellipseAnimator)
            animationHandler.postDelayed(ellipseAnimator, delay)
        }
    }

    override fun onDetachedFromWindow() {
        animationHandler.removeCallbacks(ellipseAnimator)
        super.onDetachedFromWindow()
    }

    init {
        ellipseDot = context.getString(R.string.sns_ellipse_dot)
    }
}
