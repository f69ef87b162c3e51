/*
 * Predicate that matches only the RATE_LIMIT_EXCEEDED gift error and returns false for every other
 * code.
 */
package io.wondrous.sns.chat.input

internal object ChatInputViewModelShowGiftRateLimitExceededError1 : (ChatInputViewModel.SendGiftError) -> Boolean {
	override fun invoke(
		it: ChatInputViewModel.SendGiftError,
	) = it == ChatInputViewModel.SendGiftError.RATE_LIMIT_EXCEEDED
}
