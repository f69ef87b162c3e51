/*
 * Keeps at most one animator per view and tag id by storing it as the view's tag. Starting a new
 * one first cancels and clears the old one.
 */
@file:JvmName("AnimationUtils")

package com.meetme.util.android

import android.animation.Animator
import android.view.View
import androidx.annotation.IdRes

fun cancelAnimator(view: View, @IdRes tagId: Int) {
    view.getTag(tagId)
        ?.let { it as? Animator }
        ?.apply {
            // Listeners are dropped before cancel so the old animator's cancel and end callbacks
            // never run.
            removeAllListeners()
            cancel()
            view.setTag(tagId, null)
        }
}

fun startAnimator(view: View, @IdRes tagId: Int, animator: Animator) {
    cancelAnimator(view, tagId)

    view.setTag(tagId, animator)
    animator.start()
}
