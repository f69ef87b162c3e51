package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The battle going on in a broadcast, as a feature of the broadcast's metadata.
 */
data class SnsBattlesFeature(
    val battle: SnsBattle,
    override val type: String,
    override val unsupportedAction: UnsupportedFeatureAction
) : SnsBroadcastFeature
