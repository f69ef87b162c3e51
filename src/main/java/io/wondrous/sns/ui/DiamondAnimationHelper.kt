package io.wondrous.sns.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView

import io.wondrous.sns.util.toSuffix

/**
 * The broadcaster's diamond gain animation in the broadcast header: "+N" rises out of the diamond
 * count and fades away while the count pulses; the new total is shown once it is over.
 */
class DiamondAnimationHelper(
    private val diamondCount: TextView,
    private val diamondCountIncrement: TextView
) {

    private var animator: Animator? = null

    /** Shows the gain of [diamondDiff] diamonds; a running animation starts over with it. */
    fun start(diamondDiff: Long) {
        animator?.cancel()
        diamondCountIncrement.text = "+" + diamondDiff.toSuffix(diamondCountIncrement.context)
        diamondCountIncrement.alpha = 0f
        diamondCountIncrement.translationY = 0f
        diamondCountIncrement.visibility = View.VISIBLE

        val rise = diamondCountIncrement.height.takeIf { it > 0 }?.toFloat() ?: diamondCount.height.toFloat()
        val increment = AnimatorSet().apply {
            playSequentially(
                ObjectAnimator.ofFloat(diamondCountIncrement, View.ALPHA, 0f, 1f).setDuration(FADE_DURATION),
                AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(diamondCountIncrement, View.TRANSLATION_Y, 0f, -rise),
                        ObjectAnimator.ofFloat(diamondCountIncrement, View.ALPHA, 1f, 0f)
                    )
                    duration = RISE_DURATION
                }
            )
        }
        val pulse = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(diamondCount, View.SCALE_X, 1f, PULSE_SCALE, 1f),
                ObjectAnimator.ofFloat(diamondCount, View.SCALE_Y, 1f, PULSE_SCALE, 1f)
            )
            duration = FADE_DURATION + RISE_DURATION
        }
        animator = AnimatorSet().apply {
            playTogether(increment, pulse)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    reset()
                }
            })
            start()
        }
    }

    /** Stops the animation for good, when the header goes away. */
    fun destroy() {
        animator?.cancel()
        animator = null
        reset()
    }

    private fun reset() {
        diamondCountIncrement.visibility = View.INVISIBLE
        diamondCountIncrement.translationY = 0f
        diamondCount.scaleX = 1f
        diamondCount.scaleY = 1f
    }

    private companion object {
        const val FADE_DURATION = 300L
        const val RISE_DURATION = 1_200L
        const val PULSE_SCALE = 1.2f
    }
}
