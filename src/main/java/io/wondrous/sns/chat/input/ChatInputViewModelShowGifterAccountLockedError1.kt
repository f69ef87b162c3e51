/*
 * Predicate that matches only the SENDER_LOCKED gift error and returns false for every other code.
 */
package io.wondrous.sns.chat.input

internal object ChatInputViewModelShowGifterAccountLockedError1 : (ChatInputViewModel.SendGiftError) -> Boolean {
	override fun invoke(
		it: ChatInputViewModel.SendGiftError,
	) = it == ChatInputViewModel.SendGiftError.SENDER_LOCKED
}
