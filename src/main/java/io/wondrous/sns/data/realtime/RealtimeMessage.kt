/*
 * Describes a parsed realtime message by its type, its application name and an optional
 * unsupported-feature action.
 */
package io.wondrous.sns.data.realtime

interface RealtimeMessage {

    val type: MessageType

    val application: String

    val incompatibleAction: UnsupportedFeatureAction?

    fun getIncompatibleActionByNetwork(network: String): UnsupportedFeatureAction? {
        // By default, network is ignored and incompatibleAction is returned.
        return incompatibleAction
    }

}
