/*
 * Reads the new-gifter bonus settings from live config.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.NewGifterBonusConfig

private object NewGifterBonusConfigSelector : (LiveConfig) -> NewGifterBonusConfig {
    override fun invoke(it: LiveConfig) = it.newGifterBonusConfig
}
