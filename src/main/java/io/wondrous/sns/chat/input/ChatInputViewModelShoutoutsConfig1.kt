/*
 * Extracts the shoutouts section from a live config, so a config stream can be narrowed to it.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.ShoutoutsConfig

internal object ChatInputViewModelShoutoutsConfig1 : (LiveConfig) -> ShoutoutsConfig {
	override fun invoke(
		it: LiveConfig,
	) = it.shoutoutsConfig
}
