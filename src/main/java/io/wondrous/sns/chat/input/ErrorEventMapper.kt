/*
 * Turns a gift-send error result into a one-shot event that is true only when the injected
 * predicate accepts its error.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.LiveDataEvent

/**
 * The predicate decides which SendGiftError values give a true event; all others give false.
 */
private class ErrorEventMapper(
    private val matches: (ChatInputViewModel.SendGiftError) -> Boolean
) : (ChatInputViewModel.SentGiftResult.Error) -> LiveDataEvent<Boolean> {

    override fun invoke(it: ChatInputViewModel.SentGiftResult.Error) = LiveDataEvent(matches(it.error))
}
