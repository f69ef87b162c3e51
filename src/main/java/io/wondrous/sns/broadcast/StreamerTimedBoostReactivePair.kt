/*
 * Maps a boost-activated message to its SKU and duration, the same pair shape
 * StreamerTimedBoostPair builds from a stored boost.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.realtime.LevelsBoostActivatedMessage

internal object StreamerTimedBoostReactivePair : Function1<LevelsBoostActivatedMessage, Pair<String, Long>> {
    override operator fun invoke(it: LevelsBoostActivatedMessage): Pair<String, Long> =
        Pair(it.productSku, it.boostDuration)
}
