/*
 * Reads the cycled-scroll flag from the gifts config.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.GiftsConfig

internal object IsCycledScrollEnabled : (GiftsConfig) -> Boolean {

    override fun invoke(config: GiftsConfig) =
            config.cycledScrollEnabled
}
