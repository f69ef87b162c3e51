/*
 * Extracts the gift product from a successful send result and wraps it in a LiveDataEvent for
 * observers.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.VideoGiftProduct

internal object ChatInputViewModelShowGiftSent1 : (ChatInputViewModel.SentGiftResult.Success) -> LiveDataEvent<VideoGiftProduct> {
	override fun invoke(
		it: ChatInputViewModel.SentGiftResult.Success,
	) = LiveDataEvent(it.gift.product)
}
