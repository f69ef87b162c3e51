/*
 * Reads the flag for showing unlocked gifts first from the gifts config.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.GiftsConfig

internal object ShowUnlockedGiftsFirst : (GiftsConfig) -> Boolean {

    override fun invoke(config: GiftsConfig) =
            config.showUnlockedGiftsFirst
}
