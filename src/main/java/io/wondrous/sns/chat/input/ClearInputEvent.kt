/*
 * Turns an outgoing message and its paired flag into a one-shot event holding the negated flag.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.LiveDataEvent

private object ClearInputEvent : (Pair<ChatInputViewModel.OutgoingMessage, Boolean>) -> LiveDataEvent<Boolean> {
    /**
     * A true second value gives a false event, and a false one gives true.
     */
    override fun invoke(p: Pair<ChatInputViewModel.OutgoingMessage, Boolean>) =
        LiveDataEvent<Boolean>(!p.second)
}
