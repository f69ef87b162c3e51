/*
 * Applies the stored visibility to the view when an animation ends. When the view is null, nothing
 * changes.
 */
package io.wondrous.sns.conversation

import android.view.View
import android.view.animation.Animation
import unnamed.Animations

private class VisibilityOnEndAnimationListener(val view: View?, val visibility: Int) : Animations.SimpleAnimationListener() {
    override fun onAnimationEnd(animation: Animation?) {
        view?.visibility = visibility
    }
}
