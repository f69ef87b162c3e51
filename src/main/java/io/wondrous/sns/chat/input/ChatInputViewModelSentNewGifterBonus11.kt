/*
 * Keeps only broadcasts with non-null user details, which the bonus sender dereferences with !!.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.SnsVideo

internal object ChatInputViewModelSentNewGifterBonus11 : (SnsVideo) -> Boolean {
	override fun invoke(
		it: SnsVideo,
	) = it.userDetails != null
}
