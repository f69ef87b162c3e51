/*
 * Makes a view visible when an animation starts. If hideView is true, the view is set to GONE when
 * the animation ends.
 */
package io.wondrous.sns.miniprofile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewVisibilityAnimatorListener(private val view: View, private val hideView: Boolean) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE;
    }

    /**
     * This runs after a cancel as well, so a cancelled animation still hides the view.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (hideView) {
            view.visibility = View.GONE
        }
    }
}
