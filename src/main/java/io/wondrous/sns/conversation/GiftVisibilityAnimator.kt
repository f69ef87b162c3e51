/*
 * Either starts the fragment's gift visible animation on a view or clears the view's animation,
 * depending on whether the visibility change asks for animation.
 */
package io.wondrous.sns.conversation

import android.view.View

private class GiftVisibilityAnimator(val visibility: VisibilityChange, val viewModel: ConversationInputFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (visibility.isWithAnimation) {
            view.startAnimation(viewModel.giftVisibleAnimation)
        } else {
            view.animation = null
        }
    }
}
