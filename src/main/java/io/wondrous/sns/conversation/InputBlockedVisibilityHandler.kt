/*
 * Switches the input blocked container. True hides it. False shows it and hides the keyboard for
 * the fragment's edit text.
 */
package io.wondrous.sns.conversation

import android.view.View
import android.view.ViewGroup
import unnamed.KeyboardUtils

private class InputBlockedVisibilityHandler(val inputBlockedContainer: ViewGroup, val viewModel: ConversationInputFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            inputBlockedContainer.visibility = View.GONE
        } else {
            inputBlockedContainer.visibility = View.VISIBLE
            // Only the showing branch touches the keyboard; hiding the container leaves the
            // keyboard as it is.
            KeyboardUtils.hideKeyboard(viewModel.editText)
        }
    }
}
