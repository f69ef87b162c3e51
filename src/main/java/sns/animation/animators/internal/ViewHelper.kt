package sns.animation.animators.internal

import android.view.View

import kotlin.jvm.JvmStatic

import sns.experimental.SnsInternal

@SnsInternal
object ViewHelper {
    /**
     * Reset all rendering info. This is useful when animating a View.
     *
     * @param v target View
     */
    @JvmStatic
    fun clear(v: View) {
        v.alpha = 1f
        v.scaleY = 1f
        v.scaleX = 1f
        v.translationY = 0f
        v.translationX = 0f
        v.rotation = 0f
        v.rotationY = 0f
        v.rotationX = 0f
        // The pivot returns to the centre of the measured size. For example, a 200x100 view gets
        // pivot (100, 50).
        v.pivotY = v.measuredHeight / 2f
        v.pivotX = v.measuredWidth / 2f
        // The view's animator keeps its interpolator and delay between animate() calls, so both
        // are reset too.
        v.animate().setInterpolator(null).startDelay = 0
    }
}
