/*
 * Reads whether gifts are enabled from the economy config.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.EconomyConfig

internal object GiftsEnabledOfConfig : Function1<EconomyConfig, Boolean> {

    override fun invoke(it: EconomyConfig) = it.isGiftsEnabled
}
