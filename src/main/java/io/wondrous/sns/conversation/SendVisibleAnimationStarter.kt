/*
 * Starts the fragment's send visible animation on whatever view it is applied to.
 */
package io.wondrous.sns.conversation

import android.view.View

private class SendVisibleAnimationStarter(val viewModel: ConversationInputFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        view.startAnimation(viewModel.sendVisibleAnimation)
    }
}
