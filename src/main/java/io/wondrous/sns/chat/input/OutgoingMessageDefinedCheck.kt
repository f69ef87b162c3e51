/*
 * Tests whether an optional outgoing message is present, which OutgoingMessageGetter needs before
 * it unwraps.
 */
package io.wondrous.sns.chat.input

import sns.option.Option

private object OutgoingMessageDefinedCheck : (Option<ChatInputViewModel.OutgoingMessage>) -> Boolean {
    override fun invoke(it: Option<ChatInputViewModel.OutgoingMessage>) = it.isDefined
}
