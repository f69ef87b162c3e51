package io.wondrous.sns.data.model.metadata

import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * Base type for a broadcast feature and
 * the action that should be taken when such feature is unsupported
 */
interface SnsBroadcastFeature {
    val type: String
    val unsupportedAction: UnsupportedFeatureAction
    /**
     * Returns unsupportedAction for every network unless an implementation overrides this.
     */
    fun unsupportedActionByNetwork(network: String): UnsupportedFeatureAction = unsupportedAction
}
