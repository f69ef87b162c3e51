/*
 * Turns a message-and-suppression pair into a LiveDataEvent that carries the flag, so observers
 * receive true when the message was suppressed and false otherwise.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.LiveDataEvent

internal object ChatInputViewModelShowDuplicateMessageError1 : (Pair<ChatInputViewModel.OutgoingMessage, Boolean>) -> LiveDataEvent<Boolean> {
	override fun invoke(
		pair: Pair<ChatInputViewModel.OutgoingMessage, Boolean>,
	): LiveDataEvent<Boolean> {
		val suppressed = pair.second
		return LiveDataEvent(suppressed)
	}
}
