/*
 * Pairs the held outgoing message with each incoming suppression flag, producing the pair that
 * later steps read.
 */
package io.wondrous.sns.chat.input

internal class ChatInputViewModelOutgoingMessageWithSuppression31(
	private val videoMessage: ChatInputViewModel.OutgoingMessage,
) : (Boolean) -> Pair<ChatInputViewModel.OutgoingMessage, Boolean> {
	override fun invoke(
		it: Boolean,
	) = videoMessage to it
}
