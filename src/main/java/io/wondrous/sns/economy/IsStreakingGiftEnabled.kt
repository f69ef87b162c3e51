/*
 * Reads the enabled flag from the streaking config inside the data.
 */
package io.wondrous.sns.economy

internal object IsStreakingGiftEnabled : (StreakingGiftData) -> Boolean {

    override fun invoke(data: StreakingGiftData) =
            data.config.enabled
}
