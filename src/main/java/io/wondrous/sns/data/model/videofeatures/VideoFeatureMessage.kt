/*
 * Realtime message describing a video feature; its incompatible action defaults to IGNORE and can
 * be overridden per network through a map keyed by network name.
 */
package io.wondrous.sns.data.model.videofeatures

import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class VideoFeatureMessage(
    override val application: String,
    override val type: MessageType,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,
    val incompatibleActionsByNetwork: Map<String, UnsupportedFeatureAction>
) : RealtimeMessage {
    /**
     * Networks missing from the map use the RealtimeMessage default.
     */
    override fun getIncompatibleActionByNetwork(network: String) =
        incompatibleActionsByNetwork[network] ?: super.getIncompatibleActionByNetwork(network)
}
