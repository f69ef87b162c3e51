/*
 * Reads whether gifts are enabled from the economy config.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.config.EconomyConfig

private object GiftsEnabledSelector : (EconomyConfig) -> Boolean {
    override fun invoke(it: EconomyConfig) = it.isGiftsEnabled
}
