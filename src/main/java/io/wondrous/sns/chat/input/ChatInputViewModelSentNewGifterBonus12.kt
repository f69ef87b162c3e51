/*
 * Combines a broadcast, the new-gifter bonus config and the inventory into one Triple. This gives
 * ChatInputViewModelSentNewGifterBonus2 a single value to destructure.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.config.NewGifterBonusConfig
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.UserInventory

internal object ChatInputViewModelSentNewGifterBonus12 : (SnsVideo, NewGifterBonusConfig, UserInventory) -> Triple<SnsVideo, NewGifterBonusConfig, UserInventory> {
	override fun invoke(
		broadcast: SnsVideo,
		newGifterBonusConfig: NewGifterBonusConfig,
		userSkus: UserInventory,
	) = Triple(broadcast, newGifterBonusConfig, userSkus)
}
