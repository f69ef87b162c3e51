/*
 * Makes a view visible and plays a slide-down or slide-up resource animation on it, then runs a
 * callback when that animation ends.
 */
package sns.animation.animators

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import sns.common.ui.R

import unnamed.Animations

fun View.startMinimizeAnimation(
    context: Context,
    minimize: Boolean,
    endListener: () -> Unit
) {
    // Set first in both directions, so a hidden view is shown while it slides; nothing here hides
    // it again after minimizing.
    visibility = View.VISIBLE

    AnimationUtils.loadAnimation(context, if (minimize) R.anim.slide_down_to_bottom else R.anim.slide_up_from_bottom).run {
        onAnimationEnd(endListener)
        startAnimation(this)
    }
}

/**
 * Only the end event is overridden, so the caller hears nothing about start or repeat.
 */
private fun Animation.onAnimationEnd(endListener: () -> Unit) {
    setAnimationListener(object : Animations.AnimationListenerAdapter() {
        override fun onAnimationEnd(animation: Animation) = endListener()
    })
}
