/*
 * Returns its Boolean input unchanged, so as a filter predicate it keeps only true values.
 */
package io.wondrous.sns.chat.input

internal object ChatInputViewModelSendNewGifterBonus3 : (Boolean) -> Boolean {
	override fun invoke(
		it: Boolean,
	) = it
}
