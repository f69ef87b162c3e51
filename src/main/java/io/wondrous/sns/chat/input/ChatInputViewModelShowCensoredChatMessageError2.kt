/*
 * Wraps the chat message that the repository returned for a sent message in a LiveDataEvent for
 * delivery to observers.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsChatMessage

internal object ChatInputViewModelShowCensoredChatMessageError2 : (ChatInputViewModel.SentMessage) -> LiveDataEvent<SnsChatMessage> {
	override fun invoke(
		it: ChatInputViewModel.SentMessage,
	) = LiveDataEvent(it.chatMessage)
}
