/*
 * Maps a new-gifter bonus config to its enabled flag so that later steps can filter on it.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.config.NewGifterBonusConfig

internal object ChatInputViewModelSendNewGifterBonus1 : (NewGifterBonusConfig) -> Boolean {
	override fun invoke(
		it: NewGifterBonusConfig,
	) = it.enabled
}
