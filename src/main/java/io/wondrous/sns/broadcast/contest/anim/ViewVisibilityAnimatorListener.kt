/*
 * Animator listener that makes the view VISIBLE when an animation starts and INVISIBLE, which
 * keeps its layout space, when the animation is cancelled or ends.
 */
package io.wondrous.sns.broadcast.contest.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewVisibilityAnimatorListener(private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
    }
}
