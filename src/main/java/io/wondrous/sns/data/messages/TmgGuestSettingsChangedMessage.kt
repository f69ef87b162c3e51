/*
 * Gson fills settings from the "settings" field, and the value may be null. application, type and
 * incompatibleAction are fixed in the class instead of being read from the message.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.guest.TmgGuestSettings
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The guest settings of a broadcast changed (the "guest" application).
 */
data class TmgGuestSettingsChangedMessage(
    @SerializedName("settings")
    val settings: TmgGuestSettings?
) : TmgGenericRealTimeMessage {
    override val application: String = "guest"
    override val type: MessageType = MessageType.GUEST_SETTINGS_CHANGED
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
