/*
 * Shows or hides a ConstraintLayout, animating only when the layout is currently VISIBLE. The
 * running animator is kept in the R.id.view_tag_animator view tag, so a new call can cancel it
 * first. The tag is cleared when an animator ends or is cancelled. The optional listener receives
 * the visibility the view had before the call.
 */
package io.wondrous.sns.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import sns.common.ui.R
import unnamed.ViewAnimators

class SnsChatInputLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    @JvmOverloads
    fun animateVisibility(
        visibility: Int,
        visibilityChangeListener: ((Int) -> Unit)? = null
    ) {
        // Cancel previous animation
        val animator = getTag(R.id.view_tag_animator) as? ObjectAnimator
        // The cancel must come before the new animator is stored, because the old animator's
        // callbacks clear the tag and would otherwise drop the new one.
        animator?.cancel()

        val initialVisibility = getVisibility()
        // Not currently visible: apply the new state immediately without animating.
        if (initialVisibility != VISIBLE) {
            setVisibility(visibility)
            // INVISIBLE also gets alpha 1; only GONE resets the alpha to 0.
            setAlpha(
                if (visibility == GONE) {
                    0f
                } else {
                    1f
                }
            )
            visibilityChangeListener?.invoke(initialVisibility)
        } else {
            val startAnimation = ViewAnimators.createVisibilityAnimator(visibility, this, VISIBILITY_ANIM_DURATION)
            setTag(R.id.view_tag_animator, startAnimation)
            startAnimation.addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    setTag(R.id.view_tag_animator, null)
                    visibilityChangeListener?.invoke(initialVisibility)
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Only clears the tag; the visibility listener is not called from this
                    // callback.
                    setTag(R.id.view_tag_animator, null)
                }
            })
            startAnimation.start()
        }
    }

    companion object {

        /**
         * Passed as the duration to createVisibilityAnimator.
         */
        private const val VISIBILITY_ANIM_DURATION = 500L
    }
}
