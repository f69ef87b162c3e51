package io.wondrous.sns.data.model.spotlight

import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The spotlight of a broadcast as a broadcast feature: the streamer's current spotlight rank.
 */
data class SnsSpotlightFeature(
    val rank: Int,
    override val type: String,
    override val unsupportedAction: UnsupportedFeatureAction
) : SnsBroadcastFeature
