/*
 * Decides whether to claim a new-gifter bonus. If the inventory's skus contain every entry of
 * inventoryRequireAll, it asks the gifts repository to send the bonus to the broadcaster's user on
 * the IO scheduler and observes completion on the Android main thread. Otherwise it returns a
 * Completable that fails with UnableToSendNewGifterBonusException.
 */
package io.wondrous.sns.chat.input

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.config.NewGifterBonusConfig
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.UserInventory

internal class ChatInputViewModelSentNewGifterBonus2(
	private val giftsRepository: GiftsRepository,
) : (Triple<out SnsVideo, NewGifterBonusConfig, out UserInventory>) -> CompletableSource {
	override fun invoke(
		triple: Triple<out SnsVideo, NewGifterBonusConfig, out UserInventory>,
	) = triple.let { (broadcast, newGifterBonusConfig, userSkus) ->
		userSkus.skus.containsAll(newGifterBonusConfig.inventoryRequireAll)
			.takeIf {
				// containsAll is true for an empty requirement list, so an empty
				// inventoryRequireAll always leads to a send.
				it
			}
			?.let {
				// The !! requires user details to be present. A null here throws instead of
				// yielding the error Completable.
				giftsRepository.sendNewGifterBonus(
					broadcast.userDetails!!.tmgUserId,
					broadcast.objectId
				)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
			}
			?: Completable.error(UnableToSendNewGifterBonusException())
	}
}
