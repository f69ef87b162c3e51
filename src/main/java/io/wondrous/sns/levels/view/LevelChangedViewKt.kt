/*
 * Slide-and-fade helpers that the level-changed overlay runs from animation markers. Each one
 * resets its start values first, so repeated calls restart from the same state.
 */
@file:JvmName("LevelChangedViewKt")

package io.wondrous.sns.levels.view

import android.view.View

internal fun View.slideDownFadeOut() {
    alpha = 1f
    translationY = 0f
    animate()
        .withEndAction { visibility = View.GONE }
        .setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
        .alpha(0f)
        .translationY(height.toFloat())
        .start()
}

internal fun View.slideUpFadeIn() {
    alpha = 0f
    // If the view has not been laid out yet, height is 0 and the view only fades in.
    translationY = height.toFloat()
    visibility = View.VISIBLE
    animate()
        .setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
        .alpha(1f)
        .translationY(0f)
        .start()
}
