/*
 * Reads the free-gifts flag from an EconomyConfig, for use as a mapping function.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.EconomyConfig

private object FreeGiftsEnabledSelector : (EconomyConfig) -> Boolean {
    override fun invoke(it: EconomyConfig): Boolean = it.isFreeGiftsEnabled
}
