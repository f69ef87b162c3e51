/*
 * Wraps the send call's Boolean into a Success result together with the gift that was sent.
 */
package io.wondrous.sns.chat.input

internal class ChatInputViewModelSentGift11(
	private val gift: ChatInputViewModel.OutgoingGift,
) : (Boolean) -> ChatInputViewModel.SentGiftResult {
	override fun invoke(it: Boolean) =
		ChatInputViewModel.SentGiftResult.Success(
			gift,
			it
		)
}
