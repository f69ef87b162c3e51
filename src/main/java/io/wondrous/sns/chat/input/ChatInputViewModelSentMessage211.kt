/*
 * Builds a SentMessage from the held message's broadcast and text plus the chat message that the
 * repository returned for it.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.SnsChatMessage

internal class ChatInputViewModelSentMessage211(
	private val message: ChatInputViewModel.OutgoingMessage,
) : (SnsChatMessage) -> ChatInputViewModel.SentMessage {
	override fun invoke(
		it: SnsChatMessage,
	) = ChatInputViewModel.SentMessage(
		message.broadcast,
		message.message,
		it
	)
}
