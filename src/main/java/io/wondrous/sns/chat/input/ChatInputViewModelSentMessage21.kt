/*
 * Posts the held message's text to the resolved chat by the chat's name, then maps the returned
 * chat message into a SentMessage through ChatInputViewModelSentMessage211.
 */
package io.wondrous.sns.chat.input

import io.reactivex.SingleSource
import io.wondrous.sns.data.ChatRepository
import io.wondrous.sns.data.model.SnsChat

internal class ChatInputViewModelSentMessage21(
	private val chatRepository: ChatRepository,
	private val message: ChatInputViewModel.OutgoingMessage,
) : (SnsChat) -> SingleSource<ChatInputViewModel.SentMessage> {
	override fun invoke(
		chat: SnsChat,
	) = chatRepository.sendText(
		chat.name,
		message.message
	)
		.map(ChatInputViewModelSentMessage211(message))
}
