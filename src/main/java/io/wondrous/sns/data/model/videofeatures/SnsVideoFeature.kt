/*
 * Broadcast feature whose unsupported action can differ per network, using a map from network name
 * to action.
 */
package io.wondrous.sns.data.model.videofeatures

import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class SnsVideoFeature(
    override val type: String,
    override val unsupportedAction: UnsupportedFeatureAction,
    val incompatibleActionByNetwork: Map<String, UnsupportedFeatureAction>
) : SnsBroadcastFeature {

    /**
     * A map entry wins; a network missing from the map falls back to the interface default.
     */
    override fun unsupportedActionByNetwork(network: String): UnsupportedFeatureAction =
        incompatibleActionByNetwork[network] ?: super.unsupportedActionByNetwork(network)
}
