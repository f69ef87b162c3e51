package io.wondrous.sns.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import sns.common.ui.R

// Once it's cancelled or finished we mark it as not active
internal class MuteIcoFadeAnimatorListener(private val ico: View) : AnimatorListenerAdapter() {
    /**
     * Ending and cancelling both clear the animator tag, so either way the icon reads as no longer
     * animating.
     */
    override fun onAnimationEnd(animation: Animator) = onAnimationCancel(animation)

    override fun onAnimationCancel(animation: Animator) {
        ico.setTag(R.id.view_tag_animator, null)
    }
}
