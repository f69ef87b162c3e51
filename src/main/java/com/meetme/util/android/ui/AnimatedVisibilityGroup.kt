package com.meetme.util.android.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import kotlin.jvm.JvmOverloads
import sns.common.ui.R

/**
 * A subclass of [Group] which animates the alpha of the views on [setVisibility] change.
 *
 *
 * The default animation delay is [DEFAULT_DELAY], but you can specify a custom delay
 * through [animationDelay].
 *
 * It is important to note that this implementation will fail if this view is not using a
 * [androidx.constraintlayout.widget.ConstraintLayout] root.
 */
class AnimatedVisibilityGroup : Group {

    companion object {
        private const val DEFAULT_DELAY = 500L
    }

    /**
     * The duration, in ms, of the animation.
     */
    var animationDelay: Long = DEFAULT_DELAY

    /**
     * Constructor
     *
     * @param context the [Context] to which this [View] is attached
     * @param attrs optional [AttributeSet]
     * @param defStyle optional style
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): super(context, attrs, defStyle)

    override fun applyLayoutFeatures(container: ConstraintLayout) {

        // Cancel the previous animation so only one animator per group drives the alpha;
        // cancelling runs its cleanup and clears the tag.
        val currAnim = getTag(R.id.sns_animated_visibility_group_animations_tag) as? Animator
        currAnim?.cancel()

        // GONE or INVISIBLE fades from 1 to 0; VISIBLE fades from 0 to 1.
        val isGone = visibility != View.VISIBLE
        // The views are shown before they fade in, and hidden once they have faded out.
        if (!isGone) super.applyLayoutFeatures(container)
        val intialAlpha = if (isGone) 1f else 0f
        val finalAlpha =  if (intialAlpha == 1f) 0f else 1f
        val animation = ValueAnimator.ofFloat(intialAlpha, finalAlpha)

        animation.duration = animationDelay

        val views = ArrayList<View>()
        // Every id must resolve in container, since the result is typed as a non-null View.
        for (i in 0 until mCount) {
            val view: View = container.findViewById(mIds[i])
            views.add(view)
        }

        animation.addUpdateListener {
            for (v in views) {
                v.alpha = it.animatedValue as Float
            }
        }


        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)

                for (v in views) {
                    v.translationZ = v.translationZ + elevation
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                // A cancelled animation gets the same cleanup as one that finishes.
                onAnimationEnd(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                animation.removeAllListeners()
                if (isGone) super@AnimatedVisibilityGroup.applyLayoutFeatures(container)
                // Clearing the tag means a later call finds no animator left to cancel.
                this@AnimatedVisibilityGroup.setTag(R.id.sns_animated_visibility_group_animations_tag, null)
            }
        })

        // The tag is stored before start so that the next call can find and cancel this animator.
        setTag(R.id.sns_animated_visibility_group_animations_tag, animation)
        animation.start()
    }
}
