/*
 * Maps a boost to its product SKU and remaining time, end date minus server timestamp; for example
 * 9000 minus 6000 gives 3000.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.Boost

internal object StreamerTimedBoostPair : Function1<Boost, Pair<String, Long>> {
    override operator fun invoke(it: Boost): Pair<String, Long> =
        Pair(it.productSku, it.endDate - it.serverTimestamp)
}
