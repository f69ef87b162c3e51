/*
 * Rounds a view through its outline rather than a canvas clip. It turns on clipToOutline and
 * supplies a rounded outline sized from the view's measured width and height.
 */
package io.wondrous.sns.views.delegates

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundOutlineDelegate(
    val view: View,
    var radius: Float = 0.0f
) : ViewDelegate() {

    init {
        view.clipToOutline = true

        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, this@RoundOutlineDelegate.view.measuredWidth, this@RoundOutlineDelegate.view.measuredHeight, radius)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // For example, a view 48px tall gets a radius of 24.
        if (radius == 0f) {
            radius = h / 2.0f
        }
    }
}
