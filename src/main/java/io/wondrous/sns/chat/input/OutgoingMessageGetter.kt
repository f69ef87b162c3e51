/*
 * Unwraps an optional outgoing message with get, so callers must make sure it is defined first.
 */
package io.wondrous.sns.chat.input

import sns.option.Option

private object OutgoingMessageGetter : (Option<ChatInputViewModel.OutgoingMessage>) -> ChatInputViewModel.OutgoingMessage {
    override fun invoke(it: Option<ChatInputViewModel.OutgoingMessage>) = it.get()
}
