/*
 * Makes a RecyclerView bounce at its edges instead of drawing the platform edge glow. Each edge
 * effect from this factory moves the whole RecyclerView along the chosen axis while the user pulls
 * past an edge. On release it springs back to zero translation, and when a fling hits the edge it
 * starts the spring with the fling velocity. The pull, release and absorb callbacks of one edge
 * share a single spring field, and a new pull cancels any spring still running so the drag and the
 * animation do not both move the view.
 */
package io.wondrous.sns.views.recyclerview

import android.graphics.Canvas
import android.widget.EdgeEffect

import androidx.recyclerview.widget.RecyclerView

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class BounceEdgeEffectFactory(
    val overscrollMagnitude: Float = .2f,
    val flingMagnitude: Float = .5f,
    @RecyclerView.Orientation val orientation: Int = RecyclerView.VERTICAL
) : RecyclerView.EdgeEffectFactory() {

    /**
     * Called once per edge direction; each returned effect captures that direction for sign().
     */
    override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {
        return object : EdgeEffect(recyclerView.context) {
            /**
             * Holds the last spring started by onRelease or onAbsorb; isFinished reads it to
             * report whether the edge is still animating.
             */
            var translationAnim: SpringAnimation? = null

            private fun createAnim(): SpringAnimation {
                val prop = if (orientation == RecyclerView.VERTICAL) DynamicAnimation.TRANSLATION_Y else DynamicAnimation.TRANSLATION_X
                // Springs the list back to translation 0; a damping ratio of 0.5 lets it overshoot
                // and oscillate once or twice before settling.
                return SpringAnimation(recyclerView, prop)
                    .setSpring(SpringForce().setFinalPosition(0f).setDampingRatio(.5f).setStiffness(200f))
            }

            override fun onPull(deltaDistance: Float) {
                super.onPull(deltaDistance)
                handlePull(deltaDistance)
            }

            override fun onPull(deltaDistance: Float, displacement: Float) {
                super.onPull(deltaDistance, displacement)
                handlePull(deltaDistance)
            }

            private fun handlePull(deltaDistance: Float) {
                if (orientation == RecyclerView.VERTICAL) {
                    // The offset builds up across pull events, so the list follows the finger for
                    // the whole drag.
                    recyclerView.translationY += translationDelta(deltaDistance)
                } else {
                    recyclerView.translationX += translationDelta(deltaDistance)
                }

                translationAnim?.cancel()
            }

            // Pulls from the bottom or right edge move the list in the negative direction.
            private fun sign() =
                if (orientation == RecyclerView.VERTICAL) {
                    if (direction == DIRECTION_BOTTOM) -1 else 1
                } else {
                    if (direction == DIRECTION_RIGHT) -1 else 1
                }

            private fun translationDelta(deltaDistance: Float) =
                if (orientation == RecyclerView.VERTICAL) {
                    // Example: height 1000 px, deltaDistance 0.1 and overscrollMagnitude 0.2 give
                    // 20 px, which becomes -20 px when pulling at the bottom edge.
                    sign() * recyclerView.height * deltaDistance * overscrollMagnitude
                } else {
                    sign() * recyclerView.width * deltaDistance * overscrollMagnitude
                }

            override fun onRelease() {
                super.onRelease()

                val currentTranslation =
                    if (orientation == RecyclerView.VERTICAL) recyclerView.translationY
                    else recyclerView.translationX

                // No spring is started when nothing was pulled, so translationAnim keeps its
                // previous value.
                if (currentTranslation == 0f) {
                    return
                }

                translationAnim = createAnim().also { it.start() }
            }

            override fun onAbsorb(velocity: Int) {
                super.onAbsorb(velocity)

                // Example: velocity 4000 with flingMagnitude 0.5 starts the spring at 2000 px/s,
                // negated at the bottom or right edge.
                val velocityTranslation = sign() * velocity * flingMagnitude

                translationAnim?.cancel()
                translationAnim = createAnim().setStartVelocity(velocityTranslation)?.also { it.start() }
            }

            override fun draw(canvas: Canvas?): Boolean {
                // Returning false draws no glow and asks for no further redraw; the visible effect
                // is only the translation.
                return false
            }

            override fun isFinished(): Boolean {
                // The effect counts as finished once no spring exists or the last one has stopped.
                return translationAnim?.isRunning() != true
            }
        }
    }
}
