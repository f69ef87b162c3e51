/*
 * Ignores each tick value and returns the same optional product held in the data.
 */
package io.wondrous.sns.economy

import sns.option.Option

internal class StreakingGiftProductMapper(private val data: StreakingGiftData) : (Long) -> Option<LockableVideoGiftProduct> {

    override fun invoke(tick: Long) = data.product
}
