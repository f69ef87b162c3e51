/*
 * Fetches the metrics for a broadcast id from the metadata repository, returning the value
 * directly rather than as a stream.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics

class BroadcastMetricsLookup(
    private val metadataRepository: MetadataRepository
) {
    operator fun invoke(broadcastId: String): BroadcastMetrics = metadataRepository.getBroadcastMetrics(broadcastId)
}
