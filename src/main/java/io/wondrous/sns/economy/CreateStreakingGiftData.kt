/*
 * Pairs an optional lockable gift with the streaking config in one StreakingGiftData value,
 * checking neither of them.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.GiftStreakingConfig

import sns.option.Option

internal object CreateStreakingGiftData : (Option<LockableVideoGiftProduct>, GiftStreakingConfig) -> StreakingGiftData {

    override fun invoke(product: Option<LockableVideoGiftProduct>, config: GiftStreakingConfig) =
            StreakingGiftData(product, config)
}
