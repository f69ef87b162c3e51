/*
 * Predicate that passes a message-and-flag pair only when its suppression flag is false.
 */
package io.wondrous.sns.chat.input

internal object ChatInputViewModelSentMessage1 : (Pair<ChatInputViewModel.OutgoingMessage, Boolean>) -> Boolean {
	override fun invoke(
		pair: Pair<ChatInputViewModel.OutgoingMessage, Boolean>,
	) = !pair.second
}
