/*
 * Turns a failed gift result into an event pairing the broadcast user's full name, empty when
 * absent, with whether the error was RECIPIENT_LOCKED.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.LiveDataEvent

import kotlin.Pair

private object RecipientLockedNameEvent : (ChatInputViewModel.SentGiftResult.Error) -> LiveDataEvent<Pair<String, Boolean>> {
    override fun invoke(error: ChatInputViewModel.SentGiftResult.Error): LiveDataEvent<Pair<String, Boolean>> {
        return LiveDataEvent(error.gift.broadcast.userDetails?.fullName.orEmpty() to (error.error == ChatInputViewModel.SendGiftError.RECIPIENT_LOCKED))
    }
}
