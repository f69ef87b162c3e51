package io.wondrous.sns.economy

import java.util.concurrent.TimeUnit

import sns.option.Option

import unnamed.ou8
import unnamed.yv8

internal object StreakingGiftProductsStream : (StreakingGiftData) -> yv8<Option<LockableVideoGiftProduct>> {

    /**
     * An empty product yields an empty stream, so no timer is started without something to streak.
     */
    override fun invoke(data: StreakingGiftData): yv8<Option<LockableVideoGiftProduct>> {
        return if (data.product.isEmpty()) {
            ou8.empty()
        } else {
            val mapper = StreakingGiftProductMapper(data)
            // The period is 1000 ms divided by gifts per second, so 4 per second gives one
            // emission every 250 ms.
            ou8.interval(1000 / data.config.giftsPerSecond, TimeUnit.MILLISECONDS)
                    .map(mapper)
        }
    }
}
