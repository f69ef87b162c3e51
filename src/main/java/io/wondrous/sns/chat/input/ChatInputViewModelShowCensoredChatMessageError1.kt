/*
 * Predicate that matches sent messages whose chat message classification is exactly "censored".
 */
package io.wondrous.sns.chat.input

internal object ChatInputViewModelShowCensoredChatMessageError1 : (ChatInputViewModel.SentMessage) -> Boolean {
	override fun invoke(
		it: ChatInputViewModel.SentMessage,
	) = it.chatMessage.classification == "censored"
}
