/*
 * Moves a view along with the IME's inset animation so that it appears to ride on top of the
 * keyboard. onPrepare records the view's bottom before the layout change and onStart records it
 * after, so their difference is the full distance to cover. onProgress then moves translationY
 * from minus that distance back to zero. The direction taken from the same two values is passed to
 * every optional callback.
 */
package sns.animation.ime

import android.view.View

import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

import unnamed.AnimationUtils2.lerp

/**
 * Manages animations for a view that is "stuck" to the top of the IME.
 */
internal class StickyImeAnimationCallback(
    private val view: View,
    private val callbacks: StickyImeAnimationViewCallbacks? = null
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {

    private var endBottom = 0
    private var startBottom = 0

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        startBottom = view.bottom
        callbacks?.onAnimationPrepare?.invoke(view)
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat
    ): WindowInsetsAnimationCompat.BoundsCompat {
        // Read after layout has applied the new insets, so this is the view's final bottom edge.
        endBottom = view.bottom
        callbacks?.onAnimationStart?.invoke(view, animatingIn())
        return bounds
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // Progress from non-IME inset animations leaves the view untouched.
        val imeAnimation = runningAnimations.firstOrNull {
            (WindowInsetsCompat.Type.ime() and it.typeMask) != 0
        } ?: return insets

        // Example: a bottom that goes from 1000 to 700 gives an offset of -300, so translationY
        // runs from 300 at fraction 0 to 0 at fraction 1. The view starts at its old spot and ends
        // at its new one.
        view.translationY = lerp(
            -offset(),
            0f,
            imeAnimation.fraction
        )

        callbacks?.onAnimationProgress?.invoke(
            view,
            animatingIn(),
            if (animatingIn()) {
                imeAnimation.fraction
            } else {
                // The reported value tracks how far the keyboard is open: it rises from 0 to 1
                // while showing and falls from 1 to 0 while hiding.
                1 - imeAnimation.fraction
            }
        )

        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        callbacks?.onAnimationEnd?.invoke(view, animatingIn())
    }

    private fun offset(): Float {
        return (endBottom - startBottom).toFloat()
    }

    private fun animatingIn(): Boolean {
        // A zero offset counts as showing, so an animation that leaves the bottom unchanged
        // reports animatingIn as true.
        return offset() <= 0
    }
}
