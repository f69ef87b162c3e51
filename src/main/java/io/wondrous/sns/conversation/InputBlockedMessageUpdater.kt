/*
 * Writes the please-wait-for-response text into the blocked message view, with the received value
 * formatted into the string resource.
 */
package io.wondrous.sns.conversation

import android.widget.TextView
import sns.core.R

private class InputBlockedMessageUpdater(val inputBlockedMessage: TextView, val viewModel: ConversationInputFragment) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        inputBlockedMessage.text = viewModel.getString(R.string.sns_message_please_wait_for_response, p1)
    }
}
