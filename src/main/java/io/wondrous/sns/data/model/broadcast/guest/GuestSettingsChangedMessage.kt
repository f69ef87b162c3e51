package io.wondrous.sns.data.model.broadcast.guest

import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The streamer changed the guest settings of the broadcast.
 */
data class GuestSettingsChangedMessage(
    val settings: GuestSettings
) : RealtimeMessage {
    override val type: MessageType get() = MessageType.GUEST_SETTINGS_CHANGED
    override val application: String get() = "guest"
    override val incompatibleAction: UnsupportedFeatureAction? get() = UnsupportedFeatureAction.IGNORE
}

/**
 * How the guests of a broadcast are shown.
 */
data class GuestSettings(
    val display: GuestDisplay
)
