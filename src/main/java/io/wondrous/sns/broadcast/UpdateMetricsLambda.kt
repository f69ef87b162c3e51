/*
 * Seeds broadcast metrics with one level-point value, writing it as both the starting and current
 * points so their difference starts at zero.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics

internal class UpdateMetricsLambda(private val points: Long) : Function1<BroadcastMetrics, Unit> {

    override operator fun invoke(it: BroadcastMetrics) = it.run {
        levelPointsAtStart = points
        levelPoints = points
    }
}
