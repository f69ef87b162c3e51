/*
 * Sends an outgoing message in two steps. It first looks up the chat named by the broadcast's
 * objectId. It then hands that chat to ChatInputViewModelSentMessage21, which posts the text.
 */
package io.wondrous.sns.chat.input

import io.reactivex.SingleSource
import io.wondrous.sns.data.ChatRepository

internal class ChatInputViewModelSentMessage2(
	private val chatRepository: ChatRepository,
) : (Pair<ChatInputViewModel.OutgoingMessage, Boolean>) -> SingleSource<ChatInputViewModel.SentMessage> {
	override fun invoke(
		messageWithSuppression: Pair<ChatInputViewModel.OutgoingMessage, Boolean>,
	): SingleSource<ChatInputViewModel.SentMessage> {
		// Only the message is destructured, and this step does not read the suppression flag.
		val (message) = messageWithSuppression
		return chatRepository.getChatByName(message.broadcast.objectId)
			.flatMap(ChatInputViewModelSentMessage21(chatRepository, message))
	}
}
