/*
 * Wraps a view in a clickable frame whose background fades from transparent to black at
 * targetAlpha over 300 ms, each time the frame is attached to a window. Because the frame is
 * clickable, it takes touches that the wrapped view does not handle.
 */
package io.wondrous.sns.views

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils

class FadeBackgroundView @JvmOverloads constructor(
    context: Context,
    targetView: View,
    var targetAlpha: Float = 0.8f
) : FrameLayout(context) {

    init {
        isClickable = true
        addView(targetView)
    }

    @SuppressWarnings("Range")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Scales the alpha fraction to the 0..255 range. The default 0.8f gives 204.
        val animationTargetColor = ColorUtils.setAlphaComponent(Color.BLACK, (targetAlpha * 255).toInt())
        // "backgroundColor" animates setBackgroundColor. ArgbEvaluator blends each channel from 0,
        // which is fully transparent, to the target colour.
        val fadeAnimation = ObjectAnimator.ofObject(this, "backgroundColor", ArgbEvaluator(), 0, animationTargetColor)
        fadeAnimation.duration = 300
        fadeAnimation.start()
    }
}
