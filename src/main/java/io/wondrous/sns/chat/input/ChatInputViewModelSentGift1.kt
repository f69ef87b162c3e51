/*
 * Turns an outgoing gift into a single SentGiftResult and errors never fail the stream. With a
 * recipient, the gift is sent through the gifts repository on the IO scheduler. The returned
 * Boolean becomes a Success through ChatInputViewModelSentGift11, and any error becomes an Error
 * carrying the code from the view model's mapError.
 */
package io.wondrous.sns.chat.input

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.GiftsRepository

internal class ChatInputViewModelSentGift1(
	private val giftsRepository: GiftsRepository,
	private val model: ChatInputViewModel,
) : (ChatInputViewModel.OutgoingGift) -> SingleSource<ChatInputViewModel.SentGiftResult> {
	/**
	 * When the broadcast's userDetails is null there is no recipient, so an UNKNOWN error is
	 * emitted at once and no send call is made.
	 */
	override fun invoke(
		gift: ChatInputViewModel.OutgoingGift,
	): SingleSource<ChatInputViewModel.SentGiftResult> = gift.broadcast.userDetails
		?.let { recipient ->
			giftsRepository.sendBroadcasterGift(
				gift.product.id,
				recipient.tmgUserId,
				gift.broadcast.objectId,
				gift.product.purchaseValue,
				gift.customizableText,
				gift.productTrackingInfo,
			)
				.map(ChatInputViewModelSentGift11(gift))
				.onErrorReturn { error ->
					ChatInputViewModel.SentGiftResult.Error(
						gift,
						model.mapError(error),
					)
				}
				.subscribeOn(Schedulers.io())
		}
		?: Single.just(
			ChatInputViewModel.SentGiftResult.Error(
				gift,
				ChatInputViewModel.SendGiftError.UNKNOWN
			)
		)
}
