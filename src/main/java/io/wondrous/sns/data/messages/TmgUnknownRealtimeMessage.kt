package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * A realtime message of an application or type this client has no class for. Only its envelope
 * is kept, so a subscriber can still tell what arrived and apply its incompatible action.
 */
data class TmgUnknownRealtimeMessage(
    override val application: String,
    override val type: MessageType,
    override val incompatibleAction: UnsupportedFeatureAction
) : TmgGenericRealTimeMessage
