@file:JvmName("InterpolatorsKt")

package sns.animation.interpolator

import android.animation.Animator
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * An interpolator following the cubic Bézier curve from (0, 0) to (1, 1) with the control points
 * (x1, y1) and (x2, y2), as in CSS's cubic-bezier().
 */
fun interpolatorForControlPoints(x1: Float, y1: Float, x2: Float, y2: Float): Interpolator =
    PathInterpolatorCompat.create(x1, y1, x2, y2)

/**
 * Sets the animator's interpolator to the cubic Bézier curve with the given control points (see
 * [interpolatorForControlPoints]); returns the animator.
 */
fun Animator.cubicBezierInterpolator(x1: Float, y1: Float, x2: Float, y2: Float): Animator = apply {
    interpolator = interpolatorForControlPoints(x1, y1, x2, y2)
}

/**
 * Common easing curves.
 */
object Interpolators {

    /** Starts slowly and speeds up (quadratic): cubic-bezier(0.55, 0.085, 0.68, 0.53). */
    @JvmField
    val easeInQuad: Interpolator = interpolatorForControlPoints(0.55f, 0.085f, 0.68f, 0.53f)
}
