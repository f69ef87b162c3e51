/*
 * Exposes an economy config's isGiftsEnabled flag as a function value.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.config.EconomyConfig

internal object GiftsEnabledProperty : (EconomyConfig) -> Boolean {
    override fun invoke(config: EconomyConfig) = config.isGiftsEnabled
}
