/*
 * Turns streaking data into a timer stream that repeats the same gift, or into an empty stream
 * when no gift is present.
 */
package io.wondrous.sns.economy

import java.util.concurrent.TimeUnit

import sns.option.Option

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object StreakingGiftProductsStream : (StreakingGiftData) -> ObservableSource<Option<LockableVideoGiftProduct>> {

    override fun invoke(data: StreakingGiftData): ObservableSource<Option<LockableVideoGiftProduct>> {
        return if (data.product.isEmpty()) {
            Observable.empty()
        } else {
            val mapper = StreakingGiftProductMapper(data)
            // The period is a whole number of milliseconds per gift; 3 gifts per second gives 1000
            // / 3, truncated to 333 ms. The interval never completes, so the stream runs until it
            // is disposed.
            Observable.interval((1000 / data.config.giftsPerSecond).toLong(), TimeUnit.MILLISECONDS)
                    .map(mapper)
        }
    }
}
